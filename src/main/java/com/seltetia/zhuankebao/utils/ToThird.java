/*
 * Sends the user to QQ or WeChat through intents. toQQ builds a QQ URI-scheme link, and the two
 * OpenWeiXin methods launch WeChat by its package, the second one after copying an id to the
 * clipboard. A missing app shows a toast through UiUtils instead of throwing.
 */
package com.seltetia.zhuankebao.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens QQ and WeChat.
 */
public class ToThird {

    private static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * kind "group" opens the join page of the QQ group with this group key; "wpa" opens a chat
     * with this QQ number.
     */
    public static void toQQ(Context context, String kind, String value) {
        String url;
        // Any kind other than "group" takes the chat branch, so an unknown kind opens a chat that
        // uses value as the QQ number.
        if ("group".equals(kind)) {
            url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + value;
        } else {
            url = "mqqwpa://im/chat?chat_type=wpa&uin=" + value + "&version=1";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the scheme, startActivity throws
            // ActivityNotFoundException, which becomes this toast.
            UiUtils.showResult(context, "未安装QQ或版本不支持");
        }
    }

    public static void OpenWeiXin(Context context) {
        // getLaunchIntentForPackage returns null when WeChat is not installed or has no launchable
        // activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
        if (intent == null) {
            UiUtils.showResult(context, "请先安装微信");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Copies the WeChat id to the clipboard, to paste into WeChat's search, then opens WeChat.
     */
    public static void OpenWeiXin(Context context, String wxId) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The id is written before WeChat is launched, so it is already on the clipboard when
        // WeChat opens.
        clipboard.setText(wxId);
        UiUtils.showResult(context, "微信号已复制到剪贴板");
        OpenWeiXin(context);
    }
}
