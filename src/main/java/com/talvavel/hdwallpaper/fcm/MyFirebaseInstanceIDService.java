/*
 * Requests a fresh instance-ID token whenever the token is refreshed, scoped for Firebase Cloud
 * Messaging and tied to the sender ID from string resources, and hands it to
 * sendRegistrationToServer.
 */
package com.talvavel.hdwallpaper.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talvavel.hdwallpaper.R;

import java.io.IOException;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {

        String refreshedToken = null;
        try {
            // getToken does network I/O; on IOException the trace is printed and refreshedToken
            // stays null, and that null is what gets passed on.
            refreshedToken = FirebaseInstanceId.getInstance().getToken(getString(R.string.gcm_defaultSenderId), FirebaseMessaging.INSTANCE_ID_SCOPE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {

    }
}
