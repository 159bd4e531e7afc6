// Stand-in for the mParticle SDK (not served): the start options, the workspace credentials.
package com.mparticle;

import android.content.Context;

public class MParticleOptions {
    final String apiKey;
    final String apiSecret;

    private MParticleOptions(Builder builder) {
        apiKey = builder.apiKey;
        apiSecret = builder.apiSecret;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String apiKey;
        private String apiSecret;

        public Builder credentials(String apiKey, String apiSecret) {
            this.apiKey = apiKey;
            this.apiSecret = apiSecret;
            return this;
        }

        public MParticleOptions build() {
            return new MParticleOptions(this);
        }
    }
}
