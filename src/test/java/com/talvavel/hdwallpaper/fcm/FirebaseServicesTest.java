/*
 * Robolectric tests for the push-messaging service. Each test builds MyFirebaseMessagingService,
 * hands it a RemoteMessage built from data fields, and reads back either the notifications posted
 * through the shadow NotificationManager or the id fields the service fills. A notification must
 * carry the title, the text and the expanded text, and its content intent must target
 * SplashScreenActivity.
 */
package com.talvavel.hdwallpaper.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.talvavel.hdwallpaper.activity.AppStart;
import com.talvavel.hdwallpaper.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    @Test
    public void dataMessagePostsANotificationThatOpensTheSplash() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Type 0 carries no id fields, so the ProviderID check below expects the ids to stay at 0
        // for this type.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("Title", "New wallpapers")
                .addData("Text", "Twelve new ones").addData("NotificationType", "0").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New wallpapers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Twelve new ones", notification.extras.getString(Notification.EXTRA_TEXT));
        // expanded: the same title over the whole text
        assertEquals("New wallpapers", notification.extras.getString(Notification.EXTRA_TITLE_BIG));
        assertEquals("Twelve new ones", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(0, service.ProviderID);
    }

    @Test
    public void plainMessagesEachPostANotificationThatOpensTheSplash() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // These messages carry only a Title, with no Text or NotificationType, and must still post
        // a notification.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("Title", "One").build());
        // a notification's id is the time of its message
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // With the clock 1 ms later this message gets a new id, so it is posted beside the first
        // rather than over it, which gives the count of 2.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("Title", "Two").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Sending a content intent records a started activity on the application's shadow.
            // getNextStartedActivity consumes it, so each pass of the loop sees only its own
            // notification's target.
            notification.contentIntent.send();
            assertEquals(SplashScreenActivity.class.getName(), shadowOf(service.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void notificationTypeOneReadsTheIds() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm").addData("Title", "t").addData("Text", "x")
                .addData("NotificationType", "1");
        // Each id key gets its 1-based position as its value, from ProviderID=1 through
        // IsProviderIsFrom=7, and each field below must hold the int parsed from its matching key.
        String[] ids = {"ProviderID", "UserID", "BookingID", "Type", "ListingID", "ChatID", "IsProviderIsFrom"};
        for (int i = 0; i < ids.length; i++) message.addData(ids[i], String.valueOf(i + 1));
        service.onMessageReceived(message.build());
        assertEquals(1, service.ProviderID);
        assertEquals(2, service.UserID);
        assertEquals(3, service.BookingID);
        assertEquals(4, service.Type);
        assertEquals(5, service.ListingID);
        assertEquals(6, service.ChatID);
        assertEquals(7, service.IsProviderIsFrom);
    }

    @Test
    public void tokenRefreshAsksInstanceIdAndGoesOn() throws Exception {
        // There is no assertion: the test passes if onTokenRefresh returns without throwing after
        // AppStart.host() has run.
        AppStart.host();
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
    }
}
