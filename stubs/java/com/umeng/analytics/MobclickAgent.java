// Stand-in for a usage-analytics SDK (com.umeng.analytics), which no registry serves. Nothing is
// sent: the pages, sessions and events it is given are kept in memory for tests to read.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing here clears these records, so earlier calls in the process stay; the real SDK uploads
 * them and exposes no such fields.
 */
public class MobclickAgent {

    /** "start:" or "end:" plus the page name, in call order. */
    public static final List<String> pages = new ArrayList<>();
    /** "resume:", "pause:" or "kill:" plus the class name of the context, in call order. */
    public static final List<String> sessions = new ArrayList<>();
    /** Event id to the attributes of each time it was sent. */
    public static final Map<String, List<Map<String, String>>> events = new HashMap<>();

    public static void onPageStart(String page) {
        pages.add("start:" + page);
    }

    public static void onPageEnd(String page) {
        pages.add("end:" + page);
    }

    public static void onResume(Context context) {
        sessions.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        sessions.add("pause:" + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        sessions.add("kill:" + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        if (!events.containsKey(eventId)) {
            events.put(eventId, new ArrayList<Map<String, String>>());
        }
        events.get(eventId).add(new HashMap<>(attributes));
    }
}
