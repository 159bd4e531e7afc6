// Stand-in for the mParticle SDK (not served): a custom event with its attributes.
package com.mparticle;

import java.util.Map;

public class MPEvent {
    private final String eventName;
    private final MParticle.EventType eventType;
    private final Map<String, String> customAttributes;

    private MPEvent(Builder builder) {
        eventName = builder.eventName;
        eventType = builder.eventType;
        customAttributes = builder.customAttributes;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getCustomAttributeStrings() {
        return customAttributes;
    }

    public static class Builder {
        private final String eventName;
        private final MParticle.EventType eventType;
        private Map<String, String> customAttributes;

        public Builder(String eventName, MParticle.EventType eventType) {
            this.eventName = eventName;
            this.eventType = eventType;
        }

        public Builder customAttributes(Map<String, String> customAttributes) {
            this.customAttributes = customAttributes;
            return this;
        }

        public MPEvent build() {
            return new MPEvent(this);
        }
    }
}
