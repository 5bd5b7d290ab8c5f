/*
 * Builds share intents aimed at explicit WeChat activities. The public methods pick the friend or
 * timeline screen and the pictures, and all of them go through share. share chooses the action
 * from the picture count and returns whether WeChat started.
 */
package com.seltetia.zhuankebao.utils.sharewx;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.seltetia.zhuankebao.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shares image files to WeChat without its SDK, through intents to WeChat's own share screens.
 */
public class ShareWxUtil {

    /**
     * These are activity class names inside WeChat's package. They are package-private so
     * ShreNoAppID2Wx can pick one.
     */
    static final String FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    static final String TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * WeChat takes at most nine pictures for one moments post.
     */
    private static final int MAX_PICS = 9;

    public static void sharePicToFriendNoSDK(Context context, String path) {
        // No text is passed, so the intent carries no Kdescription extra.
        share(context, FRIEND_UI, null, Collections.singletonList(path));
    }

    public static void sharePicsToWXCircle(Context context, String text, String path) {
        share(context, TIMELINE_UI, text, Collections.singletonList(path));
    }

    /**
     * Returns whether WeChat's share screen was started; only the first nine paths are shared.
     */
    public static boolean share9PicsToWXCircle(Context context, String text, List<String> paths) {
        // Ten paths share only the first nine, and an empty list falls into share's text-only
        // branch. subList is a view that share reads once.
        return share(context, TIMELINE_UI, text, paths.subList(0, Math.min(MAX_PICS, paths.size())));
    }

    /**
     * One picture goes as ACTION_SEND, several as ACTION_SEND_MULTIPLE; the text, if any, as the
     * "Kdescription" extra. With no paths the text alone goes as ACTION_SEND of plain text.
     * A missing WeChat shows a toast and returns false.
     */
    static boolean share(Context context, String shareUi, String text, List<String> paths) {
        Intent intent = new Intent();
        // The component is explicit, so only that WeChat activity can receive the intent. If it is
        // absent, ActivityNotFoundException is thrown instead of a chooser being shown.
        intent.setComponent(new ComponentName("com.tencent.mm", shareUi));
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // Each path becomes a file URI directly; the file is not checked to exist.
            uris.add(Uri.fromFile(new File(path)));
        }
        if (uris.isEmpty()) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else if (uris.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // The type is set after the action branch: plain text only when there are no pictures,
        // otherwise any image.
        intent.setType(uris.isEmpty() ? "text/plain" : "image/*");
        if (text != null) {
            intent.putExtra("Kdescription", text);
        }
        // NEW_TASK lets the application context, not only an activity, start WeChat.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            UiUtils.showResult(context, "请先安装微信");
            return false;
        }
    }
}
