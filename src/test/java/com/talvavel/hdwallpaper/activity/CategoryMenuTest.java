/*
 * Opens the settings dialog from the category screen's menu and checks what each row does through
 * the intents the activity records. It also covers the rate fallback and the in-app update check.
 * openSettings clicks the menu item and returns the newest dialog, so each row is tested on a
 * freshly shown dialog. getNextStartedActivity consumes the recorded intent, so each assertion
 * sees only the intent from the click just before it.
 */
package com.talvavel.hdwallpaper.activity;

import static com.talvavel.hdwallpaper.activity.AppStart.idleUntil;
import static com.talvavel.hdwallpaper.activity.AppStart.openCategories;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.Task;
import com.talvavel.hdwallpaper.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CategoryMenuTest extends AppTestBase {

    private static Dialog openSettings(CategoryActivity categories) {
        shadowOf(categories).clickMenuItem(R.id.setting);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsRowsStartTheirIntents() throws Exception {
        CategoryActivity categories = openCategories();
        click(openSettings(categories).findViewById(R.id.lvLikedWallpapers));
        assertEquals(LikedWallpapersActivity.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
        // The liked-wallpapers row also dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(openSettings(categories).findViewById(R.id.lvShareUs));
        Intent chooser = shadowOf(categories).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits in the intent wrapped inside the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Beautiful HD wallpapers, every day.", share.getStringExtra(Intent.EXTRA_TEXT));

        click(openSettings(categories).findViewById(R.id.lvRate));
        assertEquals(Uri.parse("market://details?id=com.talvavel.hdwallpaper"), shadowOf(categories).getNextStartedActivity().getData());

        click(openSettings(categories).findViewById(R.id.txtPrivacyPolicy));
        assertEquals("http", shadowOf(categories).getNextStartedActivity().getData().getScheme());

        Dialog dialog = openSettings(categories);
        click(dialog.findViewById(R.id.imgClose));
        assertFalse(dialog.isShowing());
        // Close starts nothing, and the queue is empty here because each earlier intent was
        // consumed.
        assertEquals(null, shadowOf(categories).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheWebListingWithoutAMarketApp() throws Exception {
        CategoryActivity categories = openCategories();
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.talvavel.hdwallpaper");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checking on, starting an intent that no activity resolves fails. Only the
        // web URL has a resolver registered, so RateApp must fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        categories.RateApp();
        assertEquals(web, shadowOf(categories).getNextStartedActivity().getData());
    }

    @Test
    public void updateCheckEndsQuietlyWithoutAStore() throws Exception {
        CategoryActivity categories = openCategories();
        Task<AppUpdateInfo> info = categories.mAppUpdateManager.getAppUpdateInfo();
        // No store is present, so the task completes without success, and the activity must stay
        // open.
        idleUntil(info::isComplete);
        assertTrue(info.isComplete());
        assertFalse(info.isSuccessful());
        assertFalse(categories.isFinishing());
    }
}
