package com.talvavel.hdwallpaper.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

/**
 * Token refresh callback; whatever getToken returns (or null) goes to sendRegistrationToServer.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {

        String refreshedToken = null;
        try {
            refreshedToken = FirebaseInstanceId.getInstance().getToken("","");
        } catch (IOException e) {
            e.printStackTrace();
        }

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {

    }
}
