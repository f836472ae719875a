/*
 * Opens the full-screen pager from a wallpaper grid or a tag list and checks the actions on a
 * page: like, photographer dialog, tag chips, download and share. Downloads go through the
 * DownloadManager shadow, and the test sets each request's status by hand before broadcasting
 * completion. A small media provider registered on the media authority records the row the app
 * inserts afterwards. Likes are read back as the raw JSON string in preferences, while the static
 * item lists show whether the mark reached the open screens.
 */
package com.talvavel.hdwallpaper.activity;

import static com.talvavel.hdwallpaper.activity.AppStart.idleUntil;
import static com.talvavel.hdwallpaper.activity.AppStart.next;
import static com.talvavel.hdwallpaper.activity.CategoryGridTest.like;
import static com.talvavel.hdwallpaper.activity.AppStart.openCategories;
import static com.talvavel.hdwallpaper.activity.AppStart.openGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.Request;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.pojo.PixabayResponse;
import com.talvavel.hdwallpaper.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerTest extends AppTestBase {

    /** The phone's media provider in legacy storage, which takes rows by file path. */
    public static class LegacyMediaProvider extends ContentProvider {
        /**
         * Static so the test can read the rows without a handle on the provider instance the
         * resolver created; the test clears it before use.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Ids follow the count, so the first insert returns the uri with 1 appended.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries get no cursor; only inserts are recorded.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static int favIcon(ImagePagerActivity pager) {
        // Compares by the resource id the current drawable was loaded from, which the shadow
        // records.
        return shadowOf(pager.imgFav.getDrawable()).getCreatedFromResId();
    }

    static int bitmapWidth(ImageView view) {
        // Gives 0 for no drawable or any drawable that is not a bitmap, so a wait on the width
        // keeps going until a real bitmap arrives.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    static String likes() {
        // The raw JSON of the saved likes, or empty when nothing has been saved.
        return new com.talvavel.hdwallpaper.utils.PrefManager(RuntimeEnvironment.getApplication()).getString(Constants.likeArray);
    }

    @Test
    public void pagerOpensAtTheTappedItemAndTheFavIconFollowsThePage() throws Exception {
        like("1003");
        SubCategoryActivity grid = openGrid(openCategories(), 1);
        idleUntil(() -> grid.adapter.getItemCount() == 10);
        // Position 4 is the first Pixabay item, liked beforehand as 1003.
        ImagePagerActivity pager = openPager(grid, 4);
        assertEquals(4, pager.vpImage.getCurrentItem());
        assertEquals("1003", ImagePagerActivity.SecondPageArray.get(4).getLikeId());
        assertEquals(R.drawable.ic_fav_selected, favIcon(pager));
        // the page shows the served preview, then Glide's larger web-format image over it
        ImageView page = (ImageView) ((Fragment) pager.adapter.instantiateItem(pager.vpImage, 4)).getView();
        // Waits until Glide has set a request on the view and drawn a bitmap wider than the
        // 150-pixel preview.
        idleUntil(() -> page.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null && bitmapWidth(page) > 150);
        Request large = (Request) page.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(large.isComplete());
        // The request's description names its model, here the item's web-format URL.
        assertTrue(large.toString().contains("[model=" + ImagePagerActivity.SecondPageArray.get(4).getWebformatURL()));
        large.clear(); // Glide puts back the drawable it was started over: the preview, 150 wide in the photo's proportions
        assertEquals(150, bitmapWidth(page));
        assertEquals(250, ((BitmapDrawable) page.getDrawable()).getBitmap().getHeight());
        // Moving to page 5, an unliked item, switches the icon; returning to page 4 switches it
        // back.
        pager.vpImage.setCurrentItem(5);
        assertEquals(R.drawable.ic_fav_unselect, favIcon(pager));
        pager.vpImage.setCurrentItem(4);
        assertEquals(R.drawable.ic_fav_selected, favIcon(pager));
    }

    @Test
    public void pagesShowAgainWhenThePagerIsRecreated() throws Exception {
        // Builds a second pager from the first pager's intent, so the recreate below acts on a
        // controller this test holds.
        ActivityController<ImagePagerActivity> pager = Robolectric.buildActivity(ImagePagerActivity.class,
                openPager(openGrid(openCategories(), 1), 1).getIntent()).setup();
        // After recreation the restored page fragments must load their images again.
        pager.recreate();
        Fragment page = (Fragment) pager.get().adapter.instantiateItem(pager.get().vpImage, 1);
        assertNotNull(((ImageView) page.getView()).getDrawable());
    }

    @Test
    public void likeThenUnlikeUpdatesTheSavedListAndTheOpenGrid() throws Exception {
        SubCategoryActivity grid = openGrid(openCategories(), 1);
        ImagePagerActivity pager = openPager(grid, 0);
        String likeId = ImagePagerActivity.SecondPageArray.get(0).getLikeId();
        click(pager.imgFav);
        // The id appears as a JSON field in the saved likes, and the open grid's item is marked as
        // well.
        assertTrue(likes().contains("\"likeId\":\"" + likeId + "\""));
        assertTrue(SubCategoryActivity.SecondPageArray.get(0).isSelected);
        assertEquals(R.drawable.ic_fav_selected, favIcon(pager));
        click(pager.imgFav);
        // Unliking removes the id from the saved string entirely.
        assertFalse(likes().contains(likeId));
        assertFalse(SubCategoryActivity.SecondPageArray.get(0).isSelected);
    }

    @Test
    public void photographerDialogShowsUserAndBrowseOpensThePlatform() throws Exception {
        ImagePagerActivity pager = openPager(openGrid(openCategories(), 1), 0);
        click(pager.imgPerson);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Photo by olu", ((TextView) dialog.findViewById(R.id.txtUserName)).getText().toString());
        // Item 0 comes from Unsplash, hence the domain shown; Browse opens the platform value as a
        // URL.
        assertEquals("unsplash.com", ((TextView) dialog.findViewById(R.id.txtDomain)).getText().toString());
        click(dialog.findViewById(R.id.txtBrowse));
        Intent browse = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse(Constants.unSplashWhichPlatform), browse.getData());
    }

    @Test
    public void tagChipOpensTheImageListForThatTagAndItsItemsCanBeLiked() throws Exception {
        CategoryActivity categories = openCategories();
        ImagePagerActivity pager = openPager(openGrid(categories, 1), 0);
        click(pager.imgTag);
        ViewGroup chips = ShadowDialog.getLatestDialog().findViewById(R.id.chip_cloud);
        // The item has four tags, and the third chip is fog.
        assertEquals(4, chips.getChildCount());
        assertEquals("fog", ((TextView) chips.getChildAt(2)).getText().toString());
        click(chips.getChildAt(2));
        ImageListActivity list = next(pager);
        // The chip's text becomes the query extra of the image list.
        assertEquals("fog", list.getIntent().getStringExtra(Constants.QUERY));
        idleUntil(() -> !list.adapter.checkSize());
        // Searching for fog finds one item, and that item carries the tag.
        assertEquals(1, ImageListActivity.SecondPageArray.size());
        assertTrue(ImageListActivity.SecondPageArray.get(0).getTags().contains("fog"));

        idleUntil(() -> list.rvCategory.findViewHolderForAdapterPosition(0) != null);
        click(list.rvCategory.findViewHolderForAdapterPosition(0).itemView);
        ImagePagerActivity listPager = next(list);
        // Liking from the tag list's pager writes to the same saved likes that a freshly opened
        // grid reads.
        click(listPager.imgFav);
        // back to the categories: the liked item is matched by its id
        SubCategoryActivity grid = openGrid(categories, 1);
        idleUntil(() -> grid.adapter.getItemCount() == 10);
        assertTrue(SubCategoryActivity.SecondPageArray.get(0).isSelected);
    }

    @Test
    public void downloadAsksPermissionThenSavesIntoDownloads() throws Exception {
        ImagePagerActivity pager = openPager(openGrid(openCategories(), 1), 0);
        PixabayResponse.Data item = ImagePagerActivity.SecondPageArray.get(0);
        click(pager.imgDownload);
        // The first click asks for storage permission with request code 23 instead of downloading.
        assertEquals(23, shadowOf(pager).getLastRequestedPermission().requestCode);
        DownloadManager downloads = (DownloadManager) pager.getSystemService(Context.DOWNLOAD_SERVICE);
        pager.onRequestPermissionsResult(23, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied answer enqueues nothing.
        assertEquals(0, shadowOf(downloads).getRequestCount());

        // Once both permissions are held, the click downloads at once without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(pager.imgDownload);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // downloadId is the id that enqueue returned, and the shadow request keeps its URL and
        // destination.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(pager.downloadId));
        assertEquals(Uri.parse(item.getLargeImageURL()), request.getUri());
        // The file lands in the public Downloads folder, named by the like id followed by HD
        // Wallpaper.jpg.
        assertTrue(request.getDestination().getPath().endsWith(Environment.DIRECTORY_DOWNLOADS + "/" + item.getLikeId() + "HD Wallpaper.jpg"));
        // A progress dialog stays open while the download runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        LegacyMediaProvider.rows.clear();
        // Registering the recorder just before completion makes the app's media insert after the
        // download land in rows.
        Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marks the request done, then sends the completion broadcast carrying this download's id.
        pager.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, pager.downloadId));
        // The saved last-image path is set once the completion is handled, so waiting on it orders
        // the checks below.
        idleUntil(() -> !pager.pref.getString(Constants.lastImage).isEmpty());
        assertFalse(pager.dialogDownload.isShowing());
        assertTrue(pager.pref.getString(Constants.lastImage).endsWith(item.getLikeId() + "HD Wallpaper.jpg"));
        // The inserted row's data column holds that same saved path.
        assertEquals(pager.pref.getString(Constants.lastImage), LegacyMediaProvider.rows.get(0).getAsString(MediaStore.Images.ImageColumns.DATA));
    }

    @Test
    public void aDownloadRemovedWhilePollingClosesTheDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePagerActivity pager = openPager(openGrid(openCategories(), 1), 0);
        click(pager.imgDownload);
        assertTrue(pager.dialogDownload.isShowing());
        // cancelled from its notification: the next poll finds no row
        ((DownloadManager) pager.getSystemService(Context.DOWNLOAD_SERVICE)).remove(pager.downloadId);
        // Runs one poll directly; finding no row for the id closes the dialog.
        pager.status();
        idleUntil(() -> !pager.dialogDownload.isShowing());
        assertFalse(pager.dialogDownload.isShowing());
    }

    @Test
    public void anExistingFileIsSharedOrAttachedAtOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePagerActivity pager = openPager(openGrid(openCategories(), 1), 0);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File file = new File(downloads, ImagePagerActivity.SecondPageArray.get(0).getLikeId() + "HD Wallpaper.jpg");
        // An empty file under the name a download would use is enough for share and view to skip
        // downloading.
        file.createNewFile();

        click(pager.imgShare);
        Intent share = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the provider authority the test expects, not a file
        // path.
        assertEquals("com.brainstorm.HDwallpaper.provider", uri.getAuthority());
        // Sharing also records the file's absolute path as the last image.
        assertEquals(file.getAbsolutePath(), pager.pref.getString(Constants.lastImage));

        click(pager.imgView);
        Intent attach = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent carries that same URI as its data.
        assertEquals(uri, attach.getData());
        DownloadManager manager = (DownloadManager) pager.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
        // Neither action enqueued a download or started any further activity.
        assertNull(shadowOf(pager).getNextStartedActivity());
    }
}
