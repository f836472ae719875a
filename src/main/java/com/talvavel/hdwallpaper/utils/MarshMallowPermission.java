/*
 * Wraps the support library's permission checks and requests for one activity. The check methods
 * answer at once. The request methods only show the system prompt and return; the answer arrives
 * later in the activity's permission callback under the request code.
 */
package com.talvavel.hdwallpaper.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime storage permissions. The request codes are the ones ImagePagerActivity's
 * onRequestPermissionsResult answers: 23 for write, 24 for read.
 */
public class MarshMallowPermission {
    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForWriteexternal() {
        // True only for PERMISSION_GRANTED; denied and never asked both give false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForWriteexternal() {
        // Returns before the user answers, so act on the result in the callback, not after this
        // call.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 23);
    }

    public boolean checkPermissionForReadexternal() {
        // On Android versions before runtime permissions, a permission listed in the manifest is
        // reported as granted here.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForReadexternal() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 24);
    }
}
