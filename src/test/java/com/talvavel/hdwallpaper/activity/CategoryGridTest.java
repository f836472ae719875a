/*
 * Drives the category screen into its wallpaper grid and checks what the grid shows. New arrivals
 * show a list passed in from the categories; a category shows the merged results of two image
 * APIs. Likes stored beforehand in preferences mark the matching items. Helpers filter grid items
 * by platform into like ids, store a single like, and clear the adapter before an action so the
 * wait that follows ends only on the fresh answer. The later tests drive search, order, the colour
 * filter and an offline retry, and read each result from the grid's static list.
 */
package com.talvavel.hdwallpaper.activity;

import static com.talvavel.hdwallpaper.activity.AppStart.idleUntil;
import static com.talvavel.hdwallpaper.activity.AppStart.openCategories;
import static com.talvavel.hdwallpaper.activity.AppStart.openGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.pojo.PixabayResponse;
import com.talvavel.hdwallpaper.utils.Constants;
import com.talvavel.hdwallpaper.utils.PrefManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridTest extends AppTestBase {

    /**
     * Keeps the order of the items, so asserting on this list checks both which ids came from one
     * platform and the order in which they were returned.
     */
    static List<String> ids(List<PixabayResponse.Data> items, String platform) {
        List<String> ids = new ArrayList<>();
        for (PixabayResponse.Data item : items) if (item.getWhichPlatform().equals(platform)) ids.add(item.getLikeId());
        return ids;
    }

    /**
     * Overwrites the saved likes with a one-item list, serialising a PixabayResponse whose hits
     * hold just this id; any earlier likes are dropped. Call it before the grid opens for the mark
     * to show.
     */
    static void like(String likeId) {
        PixabayResponse.Data liked = new PixabayResponse.Data();
        liked.setLikeId(likeId);
        PixabayResponse likes = new PixabayResponse();
        likes.setHits(new ArrayList<>(List.of(liked)));
        new PrefManager(RuntimeEnvironment.getApplication()).putString(Constants.likeArray, new com.google.gson.Gson().toJson(likes));
    }

    /** Sends a search from the grid's current state and waits for both APIs to answer. */
    static void reload(SubCategoryActivity grid, Runnable action) throws Exception {
        // Clearing first puts the adapter back in its empty state, so the wait below needs a new
        // answer. A search that matches nothing ends the wait through the placeholder instead.
        grid.adapter.clear();
        action.run();
        idleUntil(() -> !grid.adapter.checkSize() || grid.lvPlaceHolder.getVisibility() == View.VISIBLE);
    }

    @Test
    public void newArrivalsShowThePassedListWithLikesMarked() throws Exception {
        CategoryActivity categories = openCategories();
        // Likes item 1 before the grid opens and leaves item 0 unliked, so the asserts below cover
        // both cases.
        like(CategoryActivity.NewArrivalArray.get(1).getLikeId());
        SubCategoryActivity grid = openGrid(categories, 0);
        // Position 0 is new arrivals: the grid shows the list handed over from the categories, and
        // the filter button is hidden.
        assertEquals(CategoryActivity.NewArrivalArray.size(), grid.adapter.getItemCount());
        assertFalse(SubCategoryActivity.NewArrivalArray.get(0).isSelected);
        assertTrue(SubCategoryActivity.NewArrivalArray.get(1).isSelected);
        assertEquals(View.GONE, grid.imgFilter.getVisibility());
    }

    @Test
    public void categoryGridShowsUnsplashThenPixabayAndRotatesKeys() throws Exception {
        CategoryActivity categories = openCategories();
        // Opening the categories made one Unsplash call, which moved the counter from 0 to 1.
        assertEquals(1, Constants.unSplashCurrentCount);
        like("1003");
        SubCategoryActivity grid = openGrid(categories, 1);
        // 10 items: 4 Unsplash results followed by 6 Pixabay results, as the sublists below split
        // them.
        idleUntil(() -> grid.adapter.getItemCount() == 10);
        assertEquals("Nature", grid.txtHeaderTitle.getText().toString());
        // Unsplash searches the category word, Pixabay the category, in popular order
        assertEquals(List.of("1005", "1004", "1006", "1015"), ids(SubCategoryActivity.SecondPageArray.subList(0, 4), Constants.unSplashWhichPlatform));
        assertEquals(List.of("1003", "1001", "1005", "1002", "1004", "1015"), ids(SubCategoryActivity.SecondPageArray.subList(4, 10), Constants.pixaBayWhichPlatform));
        // Index 4 is the first Pixabay item, id 1003, which was liked above.
        assertTrue(SubCategoryActivity.SecondPageArray.get(4).isSelected);
        // two Unsplash keys: the counter passed the last index, so the next call uses the first key
        assertEquals(2, Constants.unSplashCurrentCount);
        assertEquals(0, grid.getUnSplashApiCurrentCount());
    }

    @Test
    public void failedUnsplashStillShowsPixabay() throws Exception {
        CategoryActivity categories = openCategories();
        // Points Unsplash at a local port with no server behind it, so only that call fails while
        // Pixabay still reaches the test server.
        Constants.unSplashBaseUrl = "http://localhost:1/";
        SubCategoryActivity grid = openGrid(categories, 1);
        // All 6 items come from Pixabay, so the failed call leaves neither a gap nor an error in
        // the grid.
        idleUntil(() -> grid.adapter.getItemCount() == 6);
        assertEquals(6, ids(SubCategoryActivity.SecondPageArray, Constants.pixaBayWhichPlatform).size());
    }

    @Test
    public void searchAndOrderSendTheirRequests() throws Exception {
        SubCategoryActivity grid = openGrid(openCategories(), 1);
        reload(grid, () -> {
            // The keyboard's search action sends the query to both APIs, and for fog each of them
            // returns only id 1005.
            grid.edSearch.setText("fog");
            grid.edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
        assertEquals(List.of("1005"), ids(SubCategoryActivity.SecondPageArray, Constants.unSplashWhichPlatform));
        assertEquals(List.of("1005"), ids(SubCategoryActivity.SecondPageArray, Constants.pixaBayWhichPlatform));

        // Clears the query so the order change below searches the category again, then opens the
        // filter bar.
        grid.edSearch.setText("");
        click(grid.imgFilter);
        click(grid.lvCategory);
        reload(grid, () -> ShadowDialog.getLatestDialog().findViewById(R.id.txtLatest).performClick());
        assertEquals("Latest", grid.txtCategoryName.getText().toString());
        assertEquals(List.of("1015", "1006", "1004", "1005"), ids(SubCategoryActivity.SecondPageArray, Constants.unSplashWhichPlatform));
        assertEquals(List.of("1015", "1004", "1002", "1001", "1003", "1005"), ids(SubCategoryActivity.SecondPageArray, Constants.pixaBayWhichPlatform));

        // lvCategory is clicked again before each choice because every order pick comes from a
        // freshly shown dialog.
        click(grid.lvCategory);
        reload(grid, () -> ShadowDialog.getLatestDialog().findViewById(R.id.txtEditor).performClick());
        assertEquals(List.of("1001", "1003", "1005"), ids(SubCategoryActivity.SecondPageArray, Constants.pixaBayWhichPlatform));

        click(grid.lvCategory);
        reload(grid, () -> ShadowDialog.getLatestDialog().findViewById(R.id.txtPopular).performClick());
        // Popular brings back the same Pixabay order the grid showed when it first opened.
        assertEquals(List.of("1003", "1001", "1005", "1002", "1004", "1015"), ids(SubCategoryActivity.SecondPageArray, Constants.pixaBayWhichPlatform));
    }

    @Test
    public void filterSendsColoursAndTypeToPixabayAlone() throws Exception {
        SubCategoryActivity grid = openGrid(openCategories(), 1);
        click(grid.imgFilter);
        // The filter bar is open; the colour picker dialog below sets the colours and the image
        // type.
        assertEquals(View.VISIBLE, grid.lvFilter.getVisibility());

        click(grid.imgColorPicker);
        Dialog filter = ShadowDialog.getLatestDialog();
        click(filter.findViewById(R.id.txtOrange));
        // With orange chosen and the all-types box ticked, Unsplash returns nothing and Pixabay
        // returns only 1006.
        click(filter.findViewById(R.id.CkbAll));
        reload(grid, () -> filter.findViewById(R.id.btnGo).performClick());
        assertEquals(List.of(), ids(SubCategoryActivity.SecondPageArray, Constants.unSplashWhichPlatform));
        assertEquals(List.of("1006"), ids(SubCategoryActivity.SecondPageArray, Constants.pixaBayWhichPlatform));

        // black and white clears the colours: nothing in this category is grayscale
        click(grid.imgColorPicker);
        Dialog again = ShadowDialog.getLatestDialog();
        // The reopened dialog still shows the previous colour as selected.
        assertTrue(again.findViewById(R.id.txtOrange).isSelected());
        click(again.findViewById(R.id.ckbBlackAndWhite));
        // Choosing black and white deselects the colours and also disables them.
        assertFalse(again.findViewById(R.id.txtOrange).isSelected());
        assertFalse(again.findViewById(R.id.txtOrange).isEnabled());
        reload(grid, () -> again.findViewById(R.id.btnGo).performClick());
        // No item matches, so the placeholder replaces the list; the wait in reload ends on that
        // placeholder.
        assertEquals(View.VISIBLE, grid.lvPlaceHolder.getVisibility());
        assertEquals(View.GONE, grid.rvCategory.getVisibility());

        click(grid.imgFilterClose);
        // The bar may hide only after queued main-thread work has run, hence the wait.
        idleUntil(() -> grid.lvFilter.getVisibility() == View.GONE);
        assertEquals(View.GONE, grid.lvFilter.getVisibility());
    }

    @Test
    public void gridOfflineShowsErrorAndRetryReloads() throws Exception {
        SubCategoryActivity grid = openGrid(openCategories(), 1);
        // With no active network the search shows the error view before any main-thread idling, so
        // no wait is needed.
        setOnline(false);
        grid.edSearch.setText("fog");
        grid.edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, grid.lvError.getVisibility());
        assertEquals(View.GONE, grid.lvMain.getVisibility());
        setOnline(true);
        // Retry clears the search text and reloads the category, which brings back the 10 items of
        // the first load.
        reload(grid, () -> grid.lvError.findViewById(R.id.empty_error_retry).performClick());
        assertEquals(View.VISIBLE, grid.lvMain.getVisibility());
        assertEquals("", grid.edSearch.getText().toString());
        assertEquals(10, grid.adapter.getItemCount());
    }
}
