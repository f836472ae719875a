/*
 * Turns each incoming FCM message into a high-importance system notification. onMessageReceived
 * logs the data payload and calls sendNotification, which reads Title and Text from the data map
 * and parses the ID fields when NotificationType is "1". It then posts a notification that opens
 * SplashScreenActivity. On Android 8 and later, a channel named after the package is created
 * before each post.
 */
package com.talvavel.hdwallpaper.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.activity.SplashScreenActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Written by sendNotification and kept on the service instance; the IDs are set only for
     * NotificationType "1", so after any other type they still hold the values from an earlier
     * message.
     */
    int NotificationType = 0, ProviderID = 0, UserID = 0, IsProviderIsFrom = 0,
            BookingID = 0, Type = 0, ListingID = 0, ChatID = 0;
    String Title = "", Text = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("ContentValues", "Data Payload: " + remoteMessage.getData().toString());
        sendNotification(remoteMessage);
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(RemoteMessage remoteMessage) {

        // The launcher icon becomes the large icon; the small status-bar icon set at the end of
        // the builder is a separate drawable.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
        Intent intent = new Intent(MyFirebaseMessagingService.this, SplashScreenActivity.class);

        // With CLEAR_TOP, if SplashScreenActivity is already in the task, the activities above it
        // are closed rather than stacked under a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Map.get returns null for a missing key, so Title or Text can be null, and the
        // notification then shows no title or text.
        Title = remoteMessage.getData().get("Title");
        Text = remoteMessage.getData().get("Text");

        // Only NotificationType "1" carries the IDs; a message without it, such as a plain
        // notification message, is shown the same way as any other type.
        if ("1".equals(remoteMessage.getData().get("NotificationType"))) {
            // Integer.parseInt throws NumberFormatException if any of these keys is missing or not
            // numeric, and that ends sendNotification before anything is posted.
            ProviderID = Integer.parseInt(remoteMessage.getData().get("ProviderID"));
            UserID = Integer.parseInt(remoteMessage.getData().get("UserID"));
            BookingID = Integer.parseInt(remoteMessage.getData().get("BookingID"));
            Type = Integer.parseInt(remoteMessage.getData().get("Type"));
            ListingID = Integer.parseInt(remoteMessage.getData().get("ListingID"));
            ChatID = Integer.parseInt(remoteMessage.getData().get("ChatID"));
            IsProviderIsFrom = Integer.parseInt(remoteMessage.getData().get("IsProviderIsFrom"));
        }

        // Request code 0 and an intent without extras, so every notification shares one
        // PendingIntent; it stays valid after a tap, so each notification still opens the app.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Using the package name as channel ID means one channel serves every message; the name
        // shown in system settings is the app name.
        String channelId = getPackageName();
        String channelName = getString(R.string.app_name);

        // On Android 8 and later, sound, vibration and lights come from the channel, so the
        // builder's values for these matter only on older versions.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,channelId)
                        .setAutoCancel(true)
                        .setContentTitle(Title)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setSound(defaultSoundUri)
                        .setContentInfo("")
                        .setLargeIcon(icon)
                        .setChannelId(channelId)
                        .setColor(NotificationCompat.COLOR_DEFAULT)
                        .setContentIntent(pendingIntent)
                        .setContentText(Text)
                        .setLights(0, 1000, 300)
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                        .setSmallIcon(R.drawable.ic_small);

        // When the notification is expanded, BigTextStyle shows the full Text, which the collapsed
        // single line may cut off; the summary reads "By : " followed by the app name.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(Text);
        bigTextStyle.setBigContentTitle(Title);
        bigTextStyle.setSummaryText("By : " + getString(R.string.app_name));
        notificationBuilder.setStyle(bigTextStyle);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel must exist before posting, otherwise the notification is dropped on Android 8+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Once a channel with this ID exists, calling createNotificationChannel again only
            // updates its name. Changing importance, lights or vibration here has no effect on
            // devices that already have the channel.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }

        // The ID is the current time in milliseconds cast to int, keeping its low 32 bits, so each
        // post usually gets a new ID and leaves earlier notifications in place. Two posts in the
        // same millisecond share an ID, and the later one replaces the earlier.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }
}
