/*
 * Each incoming FCM message is forwarded as a LocalBroadcastManager broadcast, which reaches only
 * receivers registered inside this app. Chat payloads go out as "messageNotification" and then
 * pass through handleDataMessage. That method checks NotificationUtils.isAppIsInBackground: in the
 * foreground it broadcasts "pushNotification", and in the background it builds a MainChat intent
 * and has NotificationUtils show a "Thinkly" notification. Buy-star payloads become a single
 * "renewSubscriptionNotification" broadcast, with their string flags turned into booleans. The
 * notificationUtils field is replaced by each show call.
 */
package com.me.digicita.thinkly.Notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.me.digicita.thinkly.FirebaseChat.MainChat;

/**
 * Routes FCM data payloads by key. A "chatNotification" payload is chat, a "notificationType" payload is a
 * buy-star prompt, and anything else is a generic message. Each is re-sent as an in-app local
 * broadcast.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the simple class name used as the log tag.
     */
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private NotificationUtils notificationUtils;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A null message is ignored before anything is logged.
        if (remoteMessage == null)
            return;

        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "MSSGTYPE: " + remoteMessage.getMessageType());


        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {

            // The branch is picked by whether the key is present, even when its value is empty.
            if (remoteMessage.getData().containsKey("chatNotification")) {


                // A key missing from the payload yields null, and that null is put into the intent
                // as is.
                String sender_name = remoteMessage.getData().get("sender");
                String message = remoteMessage.getData().get("body");
                String messageCount = remoteMessage.getData().get("messageCount");
                String senderId = remoteMessage.getData().get("senderId");
                String chatNotification = remoteMessage.getData().get("chatNotification");

                Intent pushNotification = new Intent("messageNotification");
                pushNotification.putExtra("message", message); //message
                pushNotification.putExtra("Sender_name", sender_name); //sender
                pushNotification.putExtra("messageCount ", messageCount); //messageCount
                pushNotification.putExtra("senderId", senderId); //senderId
                pushNotification.putExtra("chatNotification", chatNotification);

                // The broadcast is sent before the flag is added, so the flag does not affect what
                // receivers get.
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                pushNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = null;
                // check Android 6 or higher
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingIntent = PendingIntent.getActivity(this, 0, pushNotification, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, 0, pushNotification, PendingIntent.FLAG_ONE_SHOT);
                }
                // This passes the payload body. Foreground "pushNotification" receivers get that
                // text.
                handleDataMessage(message);
            } else if (remoteMessage.getData().containsKey("notificationType")) {

                // Only the value buyStarNotification, in any letter case, is handled; any other
                // notificationType sends nothing.
                if (remoteMessage.getData().get("notificationType") != null && !remoteMessage.getData().get("notificationType").isEmpty() && remoteMessage.getData().get("notificationType").equalsIgnoreCase("buyStarNotification")) {

                    // Defaults apply when a key is absent: button hidden, dismissible, and empty
                    // button text.
                    String isShowButton = ((remoteMessage.getData().get("isShowButton") != null) ? remoteMessage.getData().get("isShowButton") : "false");
                    String isDismissible = ((remoteMessage.getData().get("isDismissible") != null) ? remoteMessage.getData().get("isDismissible") : "true");
                    String buttonText = ((remoteMessage.getData().get("buttonText") != null) ? remoteMessage.getData().get("buttonText") : "");

                    Intent pushNotification = new Intent("renewSubscriptionNotification");
                    pushNotification.putExtra("title", remoteMessage.getData().get("title"));
                    pushNotification.putExtra("screenId", remoteMessage.getData().get("screenId"));
                    pushNotification.putExtra("notificationBackColor", remoteMessage.getData().get("notificationBackColor"));
                    pushNotification.putExtra("notificationType", remoteMessage.getData().get("notificationType"));
                    // These are provisional values; the checks below always overwrite both.
                    pushNotification.putExtra("isShowButton", false);
                    pushNotification.putExtra("isDismissible", true);
                    // Only "true" in any case gives true. For example "TRUE" gives true, while
                    // "yes" or "1" give false.
                    if (isShowButton.equalsIgnoreCase("true")) {
                        pushNotification.putExtra("isShowButton", true);
                    } else {
                        pushNotification.putExtra("isShowButton", false);
                    }
                    if (isDismissible.equalsIgnoreCase("true")) {
                        pushNotification.putExtra("isDismissible", true);
                    } else {
                        pushNotification.putExtra("isDismissible", false);
                    }
                    pushNotification.putExtra("buttonText", buttonText);

                    // Receivers get one broadcast carrying the title, screen id, colour, type,
                    // both booleans and the button text.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                    pushNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PendingIntent pendingIntent = null;
                    // check Android 6 or higher
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pendingIntent = PendingIntent.getActivity(this, 0,
                                new Intent(this, NewNotification.class), PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(this, 0,
                                new Intent(this, NewNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                }
            } else {
                // In this branch, foreground receivers get one "pushNotification" broadcast with
                // the payload body; in the background a notification shows that body.
                if (NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                    handleDataMessage(remoteMessage.getData().get("body"));
                }
                // This broadcast is sent whether or not the app is in the background. The guard
                // above only adds a notification when it is.
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", remoteMessage.getData().get("body"));
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                pushNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = null;
                pendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, NewNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);
            }

        } else {
            Log.e("THINKLY","null notification");
        }
    }

    /**
     * Broadcasts the message when the app is in the foreground
     */
    private void handleNotification(String message) {
        // In the foreground it broadcasts the message; in the background it only logs.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        } else {
            Log.d(TAG, "Notification");
        }
    }

    /**
     * Broadcasts the message in the foreground, shows a notification in the background
     */
    private void handleDataMessage(String message) {
        // In the foreground it only broadcasts. In the background it shows a notification instead,
        // and no broadcast is sent.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        } else {
            // The notification's intent targets MainChat and carries the message text.
            Intent resultIntent = new Intent(getApplicationContext(), MainChat.class);
            resultIntent.putExtra("message", message);
            // check for image attachment
            if (TextUtils.isEmpty("")) {
                // The title is "Thinkly" and the timestamp is passed as empty.
                showNotificationMessage(getApplicationContext(), "Thinkly", message, "", resultIntent);
            } else {
                // image is present, show notification with image
                showNotificationMessageWithBigImage(getApplicationContext(), "Thinkly", message, "", resultIntent, "");
            }
        }
    }

    /**
     * Returns the app's label, or "Unknown" when the package lookup fails; the lookup exception is
     * swallowed.
     */
    public String getAppLable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
    }

    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        // setFlags replaces any flags already on the intent, so an activity started from it opens
        // in a new task with the old task cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }


    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // Same as showNotificationMessage, but also passes an image URL to NotificationUtils.
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }

}
