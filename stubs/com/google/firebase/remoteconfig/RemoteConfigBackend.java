// Stand-in for the Remote Config service (not served): the parameter template that fetch() reads; tests and the start publish values here.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigBackend {
    private static final Map<String, String> TEMPLATE = new HashMap<>();

    private RemoteConfigBackend() {
    }

    public static synchronized void publish(Map<String, String> parameters) {
        TEMPLATE.putAll(parameters);
    }

    public static synchronized void clear() {
        TEMPLATE.clear();
    }

    static synchronized Map<String, String> template() {
        return new HashMap<>(TEMPLATE);
    }
}
