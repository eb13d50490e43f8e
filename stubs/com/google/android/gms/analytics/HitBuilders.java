// Stand-in for the analytics service's hit builders (no network): each builder collects its
// fields into a map, with the hit type under "&t".
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    private HitBuilders() {
    }

    private static Map<String, String> newHit(String type) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("&t", type);
        return hit;
    }

    public static class EventBuilder {
        private final Map<String, String> hit = newHit("event");

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }

    public static class TimingBuilder {
        private final Map<String, String> hit = newHit("timing");

        public TimingBuilder setCategory(String category) {
            hit.put("&utc", category);
            return this;
        }

        public TimingBuilder setValue(long value) {
            hit.put("&utt", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> hit = newHit("screenview");

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }
}
