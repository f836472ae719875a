/*
 * Sets up the shared helpers in onCreate, so subclasses must call super.onCreate before they use
 * pref, marshMallowPermission or either API. Both API fields are built by the same helper and
 * differ only in base URL, which picks the service they reach. The progress dialog is made once
 * and reused by later showDialog calls. The two key-index methods read and reset static counters
 * in Constants that every screen shares.
 */
package com.talvavel.hdwallpaper.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talvavel.hdwallpaper.api.RequestAPI;
import com.talvavel.hdwallpaper.utils.Constants;
import com.talvavel.hdwallpaper.utils.MarshMallowPermission;
import com.talvavel.hdwallpaper.utils.PrefManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What every screen shares: preferences, permissions, the two image APIs, the progress dialog,
 * the action bar, the banner and the API key rotation.
 */
public class BaseActivity extends AppCompatActivity {
    public PrefManager pref;
    public MarshMallowPermission marshMallowPermission;
    public RequestAPI requestUnSPlashAPI;
    public RequestAPI requestPixaBayAPI;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = new PrefManager(this);
        marshMallowPermission = new MarshMallowPermission(this);
        // The base URLs are read here, so changing the Constants values affects only activities
        // created afterwards.
        requestUnSPlashAPI = createAPI(Constants.unSplashBaseUrl);
        requestPixaBayAPI = createAPI(Constants.pixaBayBaseUrl);
    }

    private static RequestAPI createAPI(String baseUrl) {
        // Retrofit requires the base URL to end with a slash, and both Constants values do.
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(RequestAPI.class);
    }

    public BaseActivity getActivity() {
        return this;
    }

    public boolean checkConnection() {
        // getActiveNetworkInfo is null when no network is active, which counts as no connection.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showDialog() {
        // Made once and reused; because it cannot be cancelled by the back button or an outside
        // tap, dismissDialog must be called when loading ends.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissDialog() {
        // Does nothing when the dialog was never made or is already hidden, so it can be called on
        // every path.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToolBar(boolean back, String title) {
        // getSupportActionBar is null when the theme has no action bar, so this needs a theme or
        // toolbar that provides one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set by showToolBar acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showBanner(LinearLayout layout) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // Constants.infoResponse must be set before a banner is shown, since its ad unit id is
        // read here.
        adView.setAdUnitId(Constants.infoResponse.getAndroidBannerAdsId());
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void hideKeyboard() {
        // Falls back to the decor view when nothing has focus, so there is always a window token
        // to hide the keyboard from.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The key index for the next Unsplash call: back to 0 once the counter passes the last index.
     */
    public int getUnSplashApiCurrentCount() {
        // Example: with a total of 2, counters 0, 1 and 2 are returned unchanged and 3 becomes 0;
        // the counter itself is advanced elsewhere.
        if (Constants.unSplashCurrentCount > Constants.unSplashTotalCount) {
            Constants.unSplashCurrentCount = 0;
        }
        return Constants.unSplashCurrentCount;
    }

    /**
     * The key index for the next Pixabay call: back to 0 once the counter passes the last index.
     */
    public int getPixaBayApiCurrentCount() {
        if (Constants.pixaBayCurrentCount > Constants.pixaBayTotalCount) {
            Constants.pixaBayCurrentCount = 0;
        }
        return Constants.pixaBayCurrentCount;
    }
}
