// Stand-in for SensorsData's com.sensorsdata.analytics.android.sdk.SensorsDataAPI with the Founder big-data members
// (initSDK, trackEvent, trackEventAndFlush). Events are kept in memory only and never sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorsDataAPI {
    private static final int MAX_PENDING = 500;
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    /** One tracked event. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;
        public final String distinctId;

        Event(String name, JSONObject properties, String distinctId) {
            this.name = name;
            this.properties = properties;
            this.distinctId = distinctId;
        }
    }

    private final List<Event> pending = new ArrayList<>();
    private final Map<String, Long> timers = new HashMap<>();
    private String serverUrl;
    private String loginId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void initSDK(String serverUrl, Context context, Object options, String distinctId, Object superProperties,
                               boolean debug, boolean autoTrack) {
        INSTANCE.serverUrl = serverUrl;
        INSTANCE.loginId = distinctId;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void trackEvent(String name, JSONObject properties, String distinctId) {
        if (pending.size() >= MAX_PENDING) pending.remove(0);
        pending.add(new Event(name, properties, distinctId));
    }

    /** Tracks and flushes: with no server to send to, the pending events are dropped. */
    public synchronized void trackEventAndFlush(String name, JSONObject properties, String distinctId) {
        trackEvent(name, properties, distinctId);
        pending.clear();
    }

    public void track(String name, JSONObject properties) {
        trackEvent(name, properties, loginId);
    }

    public synchronized void trackTimerStart(String name) {
        timers.put(name, SystemClock.elapsedRealtime());
    }

    /** Tracks the event with its "event_duration" in seconds since trackTimerStart. */
    public void trackTimerEnd(String name, JSONObject properties) {
        Long start;
        synchronized (this) {
            start = timers.remove(name);
        }
        JSONObject p = properties == null ? new JSONObject() : properties;
        if (start != null) {
            try {
                p.put("event_duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            } catch (org.json.JSONException ignored) {
                // a finite double is always accepted
            }
        }
        track(name, p);
    }
}
