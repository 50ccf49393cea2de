// A stand-in for Google's ad SDK, which no registry here serves: the banner fetches no ad and
// shows a plain placeholder that names the request's agent.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
        setText("Ad: " + request.requestAgent);
    }
}
