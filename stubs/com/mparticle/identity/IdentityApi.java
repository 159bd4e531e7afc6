// Stand-in for the mParticle SDK (not served): the started SDK's current user, which keeps in the process the attributes it is given.
package com.mparticle.identity;

import java.util.HashMap;
import java.util.Map;

public class IdentityApi {
    private final MParticleUser currentUser = new MParticleUser() {
        private final Map<String, Object> attributes = new HashMap<>();

        @Override
        public synchronized boolean setUserAttribute(String key, Object value) {
            attributes.put(key, value);
            return true;
        }

        @Override
        public synchronized Map<String, Object> getUserAttributes() {
            return new HashMap<>(attributes);
        }
    };

    public MParticleUser getCurrentUser() {
        return currentUser;
    }
}
