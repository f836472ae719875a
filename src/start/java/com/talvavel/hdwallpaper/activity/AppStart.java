package com.talvavel.hdwallpaper.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;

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
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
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
            // On the phone, Retrofit calls back on the main thread; it decides so by the VM's name
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, AppStart.class.getClassLoader());
            System.setProperty("java.vm.name", vm);
        }
        String url = "http://localhost:" + server.getAddress().getPort();
        Constants.unSplashBaseUrl = url + "/";
        Constants.pixaBayBaseUrl = url + "/";
        FirebaseApp.clearInstancesForTest();
        // the app's own Firebase settings, as the phone's init provider reads them, with the database here
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder(
                FirebaseOptions.fromResource(RuntimeEnvironment.getApplication())).setDatabaseUrl(url).build());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.talvavel.hdwallpaper.com.squareup.picasso");
        // On the phone the public folders lie in the external storage folder
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toPath().getParent());
        return url;
    }

    /** Runs the main thread, its clock 50 ms a step, until done holds or 20 seconds have passed. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Starts the activity that the app last asked for, as the phone would: with a copy of its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Parcel parcel = Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        intent.setExtrasClassLoader(AppStart.class.getClassLoader());
        parcel.recycle();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher activity, then the categories it opens, once they are listed. */
    public static CategoryActivity openCategories() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        CategoryActivity categories = next(splash);
        idleUntil(() -> !categories.adapter.checkSize());
        return categories;
    }

    /** A tap on one category, then the grid it opens, once it shows wallpapers. */
    public static SubCategoryActivity openGrid(CategoryActivity categories, int position) throws Exception {
        categories.rvCategory.findViewHolderForAdapterPosition(position).itemView.performClick();
        SubCategoryActivity grid = next(categories);
        idleUntil(() -> !grid.adapter.checkSize());
        return grid;
    }

    @Test
    public void run() throws Exception {
        host();
        CategoryActivity categories = openCategories();
        System.out.println("Categories:");
        for (CategoryResponse.Category category : categories.list) {
            System.out.println("  " + category.getTitle() + " - " + category.getSubTitle());
        }
        SubCategoryActivity wallpapers = openGrid(categories, 1);
        System.out.println(wallpapers.txtHeaderTitle.getText() + ": " + wallpapers.adapter.getItemCount() + " wallpapers shown");
    }
}
