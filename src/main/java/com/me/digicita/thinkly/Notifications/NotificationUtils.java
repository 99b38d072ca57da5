/*
 * Builds and posts notifications through NotificationCompat. showNotificationMessage checks the
 * message, wraps the tap intent, adds a big picture when getBitmapFromURL can fetch one, makes
 * sure the channel exists, and then posts under one of two fixed ids. The picture is fetched
 * synchronously inside that call, so it must be called off the main thread for pictures to appear.
 */
package com.me.digicita.thinkly.Notifications;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Shows the app's system notifications: a text one, or with a big picture when an image URL is
 * given; tapping opens the intent given. Also tells whether the app is in the background, and
 * clears the app's notifications.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "thinkly_notifications";
    private static final int NOTIFICATION_ID = 100;
    private static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Text-only form: it passes a null image URL, so no download is tried.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    public void showNotificationMessage(final String title, final String message, final String timeStamp, Intent intent, String imageUrl) {
        // Nothing to show without a message.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent whose intent matches this one
        // (extras are not compared), so a tap delivers this intent's extras. FLAG_IMMUTABLE is
        // required when targeting Android 12 or later.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The small icon falls back to a system icon when the app's icon id is 0.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon != 0 ? mContext.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        if (!TextUtils.isEmpty(timeStamp)) {
            builder.setSubText(timeStamp);
        }

        int id = NOTIFICATION_ID;
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.length() > 4 && Patterns_isWebUrl(imageUrl)) {
            Bitmap bitmap = getBitmapFromURL(imageUrl);
            // A failed download leaves the big-text style and id 100, so the message still shows.
            if (bitmap != null) {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
                id = NOTIFICATION_ID_BIG_IMAGE;
            }
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0, where a notification without one is not shown.
        // Creating an existing channel again does not duplicate it, so doing it on every call is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Thinkly", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The ids are fixed, so a new notification replaces the previous one of the same kind; at
        // most one text and one picture notification show at once.
        notificationManager.notify(id, builder.build());
    }

    private static boolean Patterns_isWebUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Downloads the picture of a big-picture notification; null when it cannot be had.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(strURL).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null for data that is not an image, and the caller treats
                // that like a failed download.
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On the main thread the connection fails with NetworkOnMainThreadException, which
            // also ends up here.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * True unless one of this app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                // Only processes at foreground importance count; visible or service processes
                // leave the result true.
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && processInfo.pkgList != null) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }
        return isInBackground;
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
