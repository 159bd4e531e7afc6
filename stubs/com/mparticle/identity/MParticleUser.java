// Stand-in for the mParticle SDK (not served): an identified user's attributes.
package com.mparticle.identity;

import java.util.Map;

public interface MParticleUser {
    boolean setUserAttribute(String key, Object value);

    Map<String, Object> getUserAttributes();
}
