// Stand-in for the mParticle SDK (not served): as with the real SDK, getInstance() is null until the SDK is started, which this app never does.
package com.mparticle;

import com.mparticle.identity.IdentityApi;

public class MParticle {
    private static MParticle instance;

    private final IdentityApi identity = new IdentityApi();

    public enum EventType {
        UserContent
    }

    public static MParticle getInstance() {
        return instance;
    }

    public IdentityApi Identity() {
        return identity;
    }

    public void logEvent(MPEvent event) {
    }
}
