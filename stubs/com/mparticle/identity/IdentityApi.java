// Stand-in for the mParticle SDK (not served): no user is identified until the SDK is started.
package com.mparticle.identity;

public class IdentityApi {
    public MParticleUser getCurrentUser() {
        return null;
    }
}
