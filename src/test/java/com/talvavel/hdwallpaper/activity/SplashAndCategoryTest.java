/*
 * Robolectric tests for the splash screen and the category list, run against the data StubServer
 * serves. The splash loads app info and API keys into static Constants fields and then starts
 * CategoryActivity, which lists the categories with a new-arrivals row on top. Most tests build
 * the splash, idle until it has queued its next activity, and only then take that activity with
 * next. Any change made to Constants or to the network in between therefore reaches the category
 * screen alone. One test starts a second StubServer on an edited copy of the data and points
 * Firebase at it.
 */
package com.talvavel.hdwallpaper.activity;

import static com.talvavel.hdwallpaper.activity.AppStart.idleUntil;
import static com.talvavel.hdwallpaper.activity.AppStart.next;
import static com.talvavel.hdwallpaper.activity.AppStart.openCategories;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.pojo.CategoryResponse;
import com.talvavel.hdwallpaper.utils.Constants;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvavel.hdwallpaper.utils.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

public class SplashAndCategoryTest extends AppTestBase {

    @Test
    public void splashReadsAppInfoAndOpensCategories() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The totals do not follow the array lengths: there are two Unsplash keys against an
        // Unsplash total of 1, and at least three Pixabay keys against a Pixabay total of 2.
        assertEquals("Beautiful HD wallpapers, every day.", Constants.infoResponse.getShareText());
        assertEquals(2, Constants.unSplashKeyArray.length);
        assertEquals("pixabay-key-three", Constants.pixaBayKeyArray[2]);
        assertEquals(1, Constants.unSplashTotalCount);
        assertEquals(2, Constants.pixaBayTotalCount);
        // getNextStartedActivity consumes the queued intent, unlike the peek used while idling, so
        // it is called only once, at the end.
        assertEquals(CategoryActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsTheLastSavedImageWhenItExists() throws Exception {
        // An empty temp file is enough here. The asserts come straight after setup, before any
        // idling, so the background view must be chosen while the activity is created.
        File image = File.createTempFile("last", ".jpg");
        new PrefManager(RuntimeEnvironment.getApplication()).putString(Constants.lastImage, image.getAbsolutePath());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.lvBackground.getVisibility());
        assertEquals(View.GONE, splash.lvBlack.getVisibility());
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noCategoriesShowThePlaceholder() throws Exception {
        // Builds a private data directory that holds the usual database with its category node
        // replaced by an empty object, plus an empty photo catalogue, so the category list has
        // nothing to show.
        Path data = Files.createTempDirectory("data");
        JsonObject database = new JsonParser().parse(Files.readString(Paths.get("stubs/data/database.json"))).getAsJsonObject();
        database.add("category", new JsonObject());
        Files.writeString(data.resolve("database.json"), database.toString());
        Files.writeString(data.resolve("photos.json"), "[]");
        // Port 0 lets the system pick a free port, and the URL is built from the port actually
        // bound.
        String url = "http://localhost:" + StubServer.start(0, data).getAddress().getPort();
        // FirebaseApp keeps one default instance per process, so it is cleared and initialised
        // again with the new server's URL before the splash is built.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000").setDatabaseUrl(url).build());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        CategoryActivity categories = next(splash);
        idleUntil(() -> categories.lvPlaceHolder.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, categories.lvPlaceHolder.getVisibility());
        assertEquals(View.GONE, categories.rvCategory.getVisibility());
    }

    @Test
    public void splashOfflineShowsErrorAndRetryLoads() throws Exception {
        setOnline(false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With no network the error view shows during setup. A retry while still offline keeps it
        // shown, and a retry after going online switches to the main view at once, before the
        // loading finishes.
        assertEquals(View.VISIBLE, splash.lvError.getVisibility());
        assertEquals(View.GONE, splash.lvMain.getVisibility());
        click(splash.lvError.findViewById(R.id.empty_error_retry));
        assertEquals(View.VISIBLE, splash.lvError.getVisibility());
        setOnline(true);
        click(splash.lvError.findViewById(R.id.empty_error_retry));
        assertEquals(View.VISIBLE, splash.lvMain.getVisibility());
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(CategoryActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoriesInPriorityOrderWithSearchedCoverAndArrivals() throws Exception {
        CategoryActivity categories = openCategories();
        List<String> titles = new ArrayList<>();
        for (CategoryResponse.Category category : categories.list) titles.add(category.getTitle());
        // The expected titles: New arrivals first, then the three catalogue categories in priority
        // order.
        assertEquals(List.of("New arrivals", "Nature", "City lights", "Animals"), titles);
        assertFalse(CategoryActivity.NewArrivalArray.isEmpty());
        // the cover is the first result's small image, the same picture as its regular one
        assertEquals(CategoryActivity.NewArrivalArray.get(0).getWebformatURL(), categories.list.get(0).getImg().replace("w=400", "w=1080"));
        assertEquals(View.VISIBLE, categories.rvCategory.getVisibility());
        assertEquals(View.GONE, categories.lvPlaceHolder.getVisibility());
        assertTrue(categories.lvBannerAds.getChildAt(0) instanceof AdView);
    }

    @Test
    public void anErrorAnswerFromTheSearchStillListsTheCategories() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // the stand-in server refuses an empty key, as Unsplash refuses an invalid one
        Constants.unSplashKeyArray = new String[]{"", ""};
        CategoryActivity categories = next(splash);
        // Waiting on checkSize rather than on a view gives the refused search and the category
        // load time to settle. Even with the search refused, all four categories must be listed.
        idleUntil(() -> !categories.adapter.checkSize());
        assertEquals(4, categories.adapter.getItemCount());
        assertEquals(1, Constants.unSplashCurrentCount);
    }

    @Test
    public void categoriesOfflineShowErrorAndRetryLoads() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Going offline only after the splash has queued CategoryActivity means the splash loaded
        // its data while online, and only the category screen opens without a network.
        setOnline(false);
        CategoryActivity categories = next(splash);
        assertEquals(View.VISIBLE, categories.lvError.getVisibility());
        setOnline(true);
        click(categories.lvError.findViewById(R.id.empty_error_retry));
        idleUntil(() -> !categories.adapter.checkSize());
        assertEquals(View.GONE, categories.lvError.getVisibility());
        assertEquals(4, categories.adapter.getItemCount());
    }
}
