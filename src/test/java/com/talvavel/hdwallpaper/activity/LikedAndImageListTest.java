/*
 * Robolectric tests that walk the app from the category screen into the liked list, the image
 * pager, the tag search list and back out. Each started activity is followed with next, and the
 * tests check adapter counts, placeholder and error views, and saved preferences. Offline cases
 * switch the network off before the target activity is taken, and back on before pressing retry.
 * The last test checks that recreated activities leave the default EventBus.
 */
package com.talvavel.hdwallpaper.activity;

import static com.talvavel.hdwallpaper.activity.AppStart.idleUntil;
import static com.talvavel.hdwallpaper.activity.AppStart.next;
import static com.talvavel.hdwallpaper.activity.CategoryGridTest.like;
import static com.talvavel.hdwallpaper.activity.AppStart.openCategories;
import static com.talvavel.hdwallpaper.activity.AppStart.openGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LikedAndImageListTest extends AppTestBase {

    /**
     * Reaches the liked list as a user does, through the settings dialog. The lookup takes the
     * latest dialog, so no other dialog may open between the menu click and the row click.
     */
    static LikedWallpapersActivity openLiked(CategoryActivity categories) throws Exception {
        shadowOf(categories).clickMenuItem(R.id.setting);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lvLikedWallpapers));
        return next(categories);
    }

    @Test
    public void likedListShownOpensThePagerAndDeleteAllEmptiesIt() throws Exception {
        CategoryActivity categories = openCategories();
        // The wallpaper is liked before the screen opens, so the list starts with exactly this one
        // item.
        like("1011");
        LikedWallpapersActivity liked = openLiked(categories);
        assertEquals(1, liked.adapter.getItemCount());
        assertEquals(View.GONE, liked.lvPlaceHolder.getVisibility());

        // Rows are bound only once layout runs on the looper, so the click waits until row 0 has a
        // view holder.
        idleUntil(() -> liked.rvLike.findViewHolderForAdapterPosition(0) != null);
        click(liked.rvLike.findViewHolderForAdapterPosition(0).itemView);
        next(liked);
        // The pager reads its items from the static SecondPageArray, so its first entry must carry
        // the id of the liked wallpaper that was clicked.
        assertEquals("1011", ImagePagerActivity.SecondPageArray.get(0).getLikeId());

        // Only the confirm dialog's positive button deletes. Afterwards the list is empty, the
        // placeholder shows and the stored like array is an empty string.
        shadowOf(liked).clickMenuItem(R.id.delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, liked.adapter.getItemCount());
        assertEquals(View.VISIBLE, liked.lvPlaceHolder.getVisibility());
        assertEquals("", liked.pref.getString(Constants.likeArray));
    }

    @Test
    public void imageListOfflineShowsErrorAndRetryLoads() throws Exception {
        // The first chip of the pager's tag dialog starts the search list. Going offline before
        // next makes that list start without a network.
        ImagePagerActivity pager = openPager(openGrid(openCategories(), 1), 0);
        click(pager.imgTag);
        Dialog tags = ShadowDialog.getLatestDialog();
        click(((ViewGroup) tags.findViewById(R.id.chip_cloud)).getChildAt(0));
        setOnline(false);
        ImageListActivity list = next(pager);
        assertEquals(View.VISIBLE, list.lvError.getVisibility());
        assertEquals(View.GONE, list.lvMain.getVisibility());
        setOnline(true);
        click(list.lvError.findViewById(R.id.empty_error_retry));
        // Retry loads in the background, so the checks wait until checkSize turns false. Then the
        // adapter must hold every entry of the static SecondPageArray.
        idleUntil(() -> !list.adapter.checkSize());
        assertEquals(View.VISIBLE, list.lvMain.getVisibility());
        assertEquals(ImageListActivity.SecondPageArray.size(), list.adapter.getItemCount());
    }

    @Test
    public void imageListShowsThePlaceholderWhenTheSearchAnswersAnError() throws Exception {
        ImagePagerActivity pager = openPager(openGrid(openCategories(), 1), 0);
        click(pager.imgTag);
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.chip_cloud)).getChildAt(0));
        // the stand-in server refuses an empty key, as Pixabay refuses an invalid one
        Constants.pixaBayKeyArray = new String[]{"", "", ""};
        ImageListActivity list = next(pager);
        idleUntil(() -> list.lvPlaceHolder.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.lvPlaceHolder.getVisibility());
        // Whichever dialog opened last must be closed once the placeholder shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recreatedGridsLeaveTheEventBus() throws Exception {
        CategoryActivity categories = openCategories();
        SubCategoryActivity grid = openGrid(categories, 1);
        LikedWallpapersActivity liked = openLiked(categories);
        // The objects held in grid and liked are the old instances. Idling the looper lets their
        // destruction finish, so both must have unregistered from the EventBus by the time of the
        // check.
        grid.recreate();
        liked.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EventBus.getDefault().isRegistered(grid));
        assertFalse(EventBus.getDefault().isRegistered(liked));
    }
}
