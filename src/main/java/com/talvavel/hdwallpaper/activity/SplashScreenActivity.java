/*
 * Reads the app's configuration from the Firebase "appInfo" node once, stores it in the static
 * fields of Constants, and then opens CategoryActivity and finishes the task below it. If the last
 * saved wallpaper file exists, it is shown as an animated background and the move to the next
 * screen waits 3000 ms; otherwise a black screen is shown and there is no delay. When offline, or
 * when the read is cancelled, an error view replaces the content, and retry starts the read again.
 */
package com.talvavel.hdwallpaper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.baseclass.BaseActivity;
import com.talvavel.hdwallpaper.pojo.AppInfoResponse;
import com.talvavel.hdwallpaper.utils.Constants;
import com.talvavel.hdwallpaper.widget.ErrorView;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {
    @BindView(R.id.lvError)
    ErrorView lvError;
    @BindView(R.id.lvMain)
    LinearLayout lvMain;
    @BindView(R.id.lvBlack)
    LinearLayout lvBlack;
    @BindView(R.id.lvBackground)
    RelativeLayout lvBackground;
    @BindView(R.id.imgBackground)
    KenBurnsView imgBackground;
    /**
     * Delay in milliseconds before leaving the splash. init runs before this is set to 3000, but
     * the value is read only inside the Firebase callback, which arrives later.
     */
    int time = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        lvError.setOnRetryClickListener(new Retry());
        if (checkConnection()) {
            init();
        } else {
            errorShow(true);
        }
        // The stored path is checked on disk, so a saved path whose file has been deleted falls
        // back to the black screen.
        if (new File(pref.getString(Constants.lastImage)).exists()) {
            lvBlack.setVisibility(View.GONE);
            lvBackground.setVisibility(View.VISIBLE);
            time = 3000;
            imgBackground.setImageURI(Uri.parse(pref.getString(Constants.lastImage)));
            imgBackground.setScrollBarFadeDuration(100000);
        } else {
            lvBlack.setVisibility(View.VISIBLE);
            lvBackground.setVisibility(View.GONE);
        }
    }

    class Retry implements ErrorView.OnRetryClickListener {
        @Override
        public void onRetry() {
            if (checkConnection()) {
                errorShow(false);
            } else {
                errorShow(true);
            }
        }
    }

    private void init() {
        FirebaseDatabase.getInstance().getReference().child("appInfo").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The node's map is turned into JSON text and parsed with Gson into
                // AppInfoResponse, reusing the class's field mapping instead of reading each key
                // by hand.
                Map<String, Object> appInfo = (Map<String, Object>) dataSnapshot.getValue();
                JSONObject object = new JSONObject(appInfo);
                Constants.infoResponse = new Gson().fromJson(object.toString(), AppInfoResponse.class);
                // Keys are comma-separated. Each total count is the array length minus one, which
                // is the last valid index: "a,b,c" gives three keys and a count of 2.
                Constants.unSplashKeyArray = TextUtils.split(Constants.infoResponse.getUnsplashId(), ",");
                Constants.pixaBayKeyArray = TextUtils.split(Constants.infoResponse.getPixabayId(), ",");
                Constants.unSplashTotalCount = TextUtils.split(Constants.infoResponse.getUnsplashId(), ",").length - 1;
                Constants.pixaBayTotalCount = TextUtils.split(Constants.infoResponse.getPixabayId(), ",").length - 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), CategoryActivity.class);
                        startActivity(intent);
                        // finishAffinity removes the splash and any activities below it, so Back
                        // from the category screen does not come back here.
                        finishAffinity();
                    }
                }, time);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                errorShow(true);
            }
        });
    }

    /**
     * Hiding the error view also starts a new Firebase read, which is how retry recovers.
     */
    public void errorShow(boolean show) {
        if (show) {
            lvError.setVisibility(View.VISIBLE);
            lvMain.setVisibility(View.GONE);
        } else {
            lvError.setVisibility(View.GONE);
            lvMain.setVisibility(View.VISIBLE);
            init();
        }
    }
}
