/*
 * Plain data holder with public fields. It is filled by RealAnalyticsTracker and passed on to
 * PushAnalyticsStore and NetworkDispatcher.
 */
package com.talmetec;

/**
 * One analytics event. eventId tells the stored row apart, eventInfo is the JSON that is sent,
 * baseUrl the analytics server (see NetworkDispatcher), pushed marks an event read back from the
 * store.
 */
public class Event {

    public String eventId;
    public String eventInfo;
    public String baseUrl;
    public boolean pushed;

    public Event() {
    }
}
