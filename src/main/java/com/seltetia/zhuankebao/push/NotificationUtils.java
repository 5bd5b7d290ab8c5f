/*
 * Posts tap-to-open notifications. Ids are drawn from one shared Random, so each call adds a new
 * notification instead of replacing an earlier one. Callers can draw PendingIntent request codes
 * from the same source, so different notifications do not share one intent.
 */
package com.seltetia.zhuankebao.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public class NotificationUtils {

    private static final Random random = new Random();

    /**
     * A random request code, so each notification keeps its own PendingIntent.
     */
    public static int getRandowReqCode() {
        // Can be any int, negative ones included. Two equal draws are rare, but the later
        // notification would then replace the earlier one.
        return random.nextInt();
    }

    /**
     * Posts a notification that fires intent when tapped and then goes away. Each call posts a new
     * one.
     */
    public static void showIntentNotification(Context context, String title, String text, String ticker,
                                              PendingIntent intent, int smallIcon, int largeIcon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setContentIntent(intent)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh number is drawn here, separate from any request code the caller used to build
        // intent.
        manager.notify(getRandowReqCode(), builder.build());
    }
}
