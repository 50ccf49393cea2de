// A stand-in for Google's ad SDK, which no registry here serves: it only carries the request
// agent to AdView.
package com.google.android.gms.ads;

public final class AdRequest {
    final String requestAgent;

    private AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public static final class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }
}
