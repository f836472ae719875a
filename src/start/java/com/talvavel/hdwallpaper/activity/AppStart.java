package com.talvavel.hdwallpaper.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.talvavel.hdwallpaper.pojo.CategoryResponse;
import com.talvavel.hdwallpaper.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * Starts the app under Robolectric, the phone's stand-in, against the stand-in server in stubs/:
 * the launcher activity, then each activity the app asks for, printing what the user sees.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static HttpServer server;

    /**
     * The host's part before the app runs: the stand-in server on a free local port, the database
     * URL and the two API base URLs pointed at it, and the providers the phone would start.
     */
    public static String host() throws Exception {
        if (server == null) {
            server = StubServer.start(0, Paths.get("stubs/data"));
        }
        String url = "http://localhost:" + server.getAddress().getPort();
        Constants.unSplashBaseUrl = url + "/";
        Constants.pixaBayBaseUrl = url + "/";
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000").setDatabaseUrl(url).build());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.talvavel.hdwallpaper.com.squareup.picasso");
        return url;
    }

    /** Runs the main thread until done holds, for at most 20 seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the activity that the app last asked for, as the phone would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        host();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        CategoryActivity categories = next(splash);
        idleUntil(() -> !categories.adapter.checkSize());
        System.out.println("Categories:");
        for (CategoryResponse.Category category : categories.list) {
            System.out.println("  " + category.getTitle() + " - " + category.getSubTitle());
        }
        categories.rvCategory.findViewHolderForAdapterPosition(1).itemView.performClick();
        SubCategoryActivity wallpapers = next(categories);
        idleUntil(() -> !wallpapers.adapter.checkSize());
        System.out.println(wallpapers.txtHeaderTitle.getText() + ": " + wallpapers.adapter.getItemCount() + " wallpapers shown");
    }
}
