// Stand-in for the mParticle SDK (not served): getInstance() is null until start(), as with the real SDK; the started instance keeps in the process the events it is given.
package com.mparticle;

import com.mparticle.identity.IdentityApi;

import java.util.ArrayList;
import java.util.List;

public class MParticle {
    private static volatile MParticle instance;

    private final IdentityApi identity = new IdentityApi();
    private final List<MPEvent> events = new ArrayList<>();

    public enum EventType {
        UserContent
    }

    public static synchronized void start(MParticleOptions options) {
        if (instance == null) instance = new MParticle();
    }

    public static MParticle getInstance() {
        return instance;
    }

    public IdentityApi Identity() {
        return identity;
    }

    public synchronized void logEvent(MPEvent event) {
        events.add(event);
    }

    public synchronized List<MPEvent> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
