/*
 * Shows a swipeable list of images passed in the launching intent, and lets the user favourite the
 * current image, download it, share it, offer it as wallpaper, or open its photographer and tag
 * dialogs. Download, share and wallpaper all go through ShareAndDownload. It records the action
 * and the image, checks storage permissions, and then runs downloadImage. That either reuses a
 * file already in the public Downloads folder or enqueues a DownloadManager request, shows a
 * progress dialog and polls. When the file is ready, the existing-file branch or the completion
 * receiver dispatches on action to a finish method. Favourites are saved as JSON in preferences
 * and announced over EventBus.
 */
package com.talvavel.hdwallpaper.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.adapter.ImageAdapter;
import com.talvavel.hdwallpaper.baseclass.BaseActivity;
import com.talvavel.hdwallpaper.pojo.EventBusAddFav;
import com.talvavel.hdwallpaper.pojo.PixabayResponse;
import com.talvavel.hdwallpaper.utils.AdRequestHandle;
import com.talvavel.hdwallpaper.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImagePagerActivity extends BaseActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.vpImage)
    ViewPager vpImage;
    @BindView(R.id.imgFav)
    ImageView imgFav;
    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.imgView)
    ImageView imgView;
    /**
     * Static, so all instances share one list. onCreate replaces it with the intent's list, and
     * the pager, the favourite icon and every click handler index it by the current pager item.
     */
    public static ArrayList<PixabayResponse.Data> SecondPageArray = new ArrayList<>();
    ImageAdapter adapter;
    @BindView(R.id.imgTag)
    ImageView imgTag;
    @BindView(R.id.imgPerson)
    ImageView imgPerson;
    @BindView(R.id.lvBannerAds)
    LinearLayout lvBannerAds;

    /**
     * Created anew by each DownloadDialog call. The receiver and the polling thread dismiss
     * whichever dialog is current.
     */
    AlertDialog dialogDownload;
    DonutProgress donut_progress;
    String strImage = "", strLikeId = "";
    /**
     * Selects the finishing step: 0 registers the file as a download, 1 shares it, 2 offers it as
     * wallpaper.
     */
    int action = 0;
    private DownloadManager dMgr;
    /**
     * Set by each enqueue. The receiver and the poller only look at this one download.
     */
    long downloadId = 0;
    /**
     * Set in downloadImage. The finish methods rebuild the file path from it, so it must be set
     * before they run.
     */
    String strFileName = "";


    /* Detect when download Complete */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing extra gives -1. Any broadcast whose id differs from downloadId, including
            // other apps' downloads, is ignored.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == referenceId) {
                Cursor cursor = dMgr.query(new DownloadManager.Query().setFilterById(downloadId));
                // When the row is gone, nothing is dismissed here, but the cursor is still closed
                // below.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // The dialog closes before the finish step, which may start another
                        // activity.
                        dialogDownload.dismiss();

                        // Same dispatch as the existing-file branch of downloadImage. Keep the two
                        // in step.
                        if (action == 0)
                            finishDownload();
                        else if (action == 1)
                            finishShare();
                        else if (action == 2)
                            finishWallPaper();
                    } else {
                        // A finished download that did not succeed only closes the dialog and
                        // shows a toast, so no finish step runs.
                        dialogDownload.dismiss();
                        Toast.makeText(getActivity(), "Failed Downloaded file show on notification", Toast.LENGTH_SHORT).show();
                    }
                }
                cursor.close();
            }
        }
    };

    public void finishDownload() {
        // strFileName gives the path. For example, likeId 42 gives Downloads/42 followed by the
        // app name and .jpg, which is the same path downloadImage checked or downloaded to.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strFileName);
        // Inserting a MediaStore row with the absolute path in DATA makes the file visible to
        // gallery apps. The time of the insert is recorded as DATE_TAKEN.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        image.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        // Every finish path, and print, records the last file handled under Constants.lastImage.
        pref.putString(Constants.lastImage, file.getAbsolutePath());
        Toast.makeText(getActivity(), "Successfully Downloaded file show on notification", Toast.LENGTH_SHORT).show();
    }

    public void finishShare() {

        Uri uri;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strFileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(),
                    "com.brainstorm.HDwallpaper.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        pref.putString(Constants.lastImage, file.getAbsolutePath());

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(sharingIntent);
    }

    public void finishWallPaper() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strFileName);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(),
                    "com.brainstorm.HDwallpaper.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        pref.putString(Constants.lastImage, file.getAbsolutePath());

        // ACTION_ATTACH_DATA offers the image to any app that accepts it, for example a wallpaper
        // setter.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, "image/*");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


        // The receiving app isn't known in advance, so every activity that can handle the intent
        // is granted read and write access to the URI.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("mimeType", "image/*");
        startActivityForResult(intent, 1);

    }


    // Polls the download and updates the progress dialog until it ends
    public void status() {
        // Polls on a background thread. The loop ends on STATUS_SUCCESSFUL or STATUS_FAILED, or
        // when the download is gone; pending, running and paused keep it going.
        new Thread(new Runnable() {
            public void run() {

                // Cleared on a final status, so the loop still posts one last progress update
                // before it exits.
                boolean downloading = true;

                while (downloading) {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);

                    // Each pass queries and closes a new cursor. The loop has no sleep, so it
                    // polls as fast as the queries return.
                    Cursor cursor = dMgr.query(q);
                    // A download removed from its notification has no row: polling stops and the
                    // dialog closes, since no completion will dismiss it.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogDownload.dismiss();
                            }
                        });
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Pending, running and paused statuses keep the loop going.
                    if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL
                            || downloadStatus == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }

                    // The 100L makes the product a long, so large files don't overflow int. For
                    // example, 30,000,000 × 100 exceeds the int range, and 1,500,000 of 3,000,000
                    // bytes gives 50.
                    final int dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);

                    // Progress views may only be changed on the UI thread, so the value is posted
                    // there.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // donut_progress is set by DownloadDialog, which downloadImage calls
                            // before polling starts.
                            if (donut_progress != null) {
                                donut_progress.setProgress(dl_progress);
                            }
                        }
                    });

                    cursor.close();
                }

            }
        }).start();
    }


    public void DownloadDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_progress, null);

        dialogDownload = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        // Not cancelable, so only the receiver or the polling thread closes it.
        dialogDownload.setCancelable(false);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialogDownload.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        donut_progress = view.findViewById(R.id.donut_progress);

        dialogDownload.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ButterKnife.bind(this);

        showBanner(lvBannerAds);

        // Registered until onDestroy; only the broadcast matching downloadId is acted on.
        getActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        dMgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // This replaces the shared static list. A missing extra leaves it null, and the calls that
        // follow depend on it.
        SecondPageArray = getIntent().getParcelableArrayListExtra(Constants.array);

        adapter = new ImageAdapter(getActivity().getSupportFragmentManager(), SecondPageArray);
        // The offscreen limit equals the list size, so the pager keeps every page alive instead of
        // recreating pages as they scroll away.
        vpImage.setOffscreenPageLimit(SecondPageArray.size());
        vpImage.setAdapter(adapter);
        // The pager and the first favourite icon read the same position extra, which defaults to
        // 0.
        vpImage.setCurrentItem(getIntent().getIntExtra(Constants.position, 0));
        if (SecondPageArray.get(getIntent().getIntExtra(Constants.position, 0)).isSelected) {
            imgFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_selected));
        } else {
            imgFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_unselect));
        }
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each page change the icon is set again from that image's isSelected flag.
                if (SecondPageArray.get(position).isSelected) {
                    imgFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_selected));
                } else {
                    imgFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_unselect));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onComplete);
    }

    @OnClick({R.id.imgBack, R.id.imgFav, R.id.imgShare, R.id.imgDownload, R.id.imgView, R.id.imgPerson, R.id.imgTag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgFav:
                // Every button except back and tag shows an interstitial ad first.
                AdRequestHandle.showAd(getActivity(), Constants.infoResponse.getAndroid_IntertialAdsId());
                ArrayList<PixabayResponse.Data> favImageArray = new ArrayList<>();
                PixabayResponse response = new PixabayResponse();
                // An empty stored string means nothing was saved yet, so an empty response is used
                // and its hits may be null.
                if (!pref.getString(Constants.likeArray).isEmpty()) {
                    response = new Gson().fromJson(pref.getString(Constants.likeArray), PixabayResponse.class);
                }
                if (response.getHits() != null)
                    favImageArray.addAll(response.getHits());
                // The event carries the new state, which is the negation of the flag before the
                // toggle below, together with the image's likeId.
                EventBus.getDefault().post(new EventBusAddFav(!SecondPageArray.get(vpImage.getCurrentItem()).isSelected, SecondPageArray.get(vpImage.getCurrentItem()).getLikeId()));
                if (SecondPageArray.get(vpImage.getCurrentItem()).isSelected) {
                    SecondPageArray.get(vpImage.getCurrentItem()).setSelected(false);
                    imgFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_unselect));
                    // Only the first saved entry with the same likeId is removed.
                    for (int i = 0; i < favImageArray.size(); i++) {
                        if (favImageArray.get(i).getLikeId().equals(SecondPageArray.get(vpImage.getCurrentItem()).getLikeId())) {
                            favImageArray.remove(i);
                            break;
                        }
                    }
                } else {
                    imgFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_selected));
                    SecondPageArray.get(vpImage.getCurrentItem()).setSelected(true);
                    // The current Data object itself is appended, now with its selected flag set
                    // to true.
                    favImageArray.add(SecondPageArray.get(vpImage.getCurrentItem()));
                }

                // The whole list is written back, which replaces the previous JSON.
                response.setHits(favImageArray);
                pref.putString(Constants.likeArray, new Gson().toJson(response));

                break;
            case R.id.imgShare:
                AdRequestHandle.showAd(getActivity(), Constants.infoResponse.getAndroid_IntertialAdsId());
                ShareAndDownload(1);
                break;
            case R.id.imgDownload:
                AdRequestHandle.showAd(getActivity(), Constants.infoResponse.getAndroid_IntertialAdsId());
                ShareAndDownload(0);
                break;
            case R.id.imgView:
                AdRequestHandle.showAd(getActivity(), Constants.infoResponse.getAndroid_IntertialAdsId());
                ShareAndDownload(2);
                break;
            case R.id.imgPerson:
                AdRequestHandle.showAd(getActivity(), Constants.infoResponse.getAndroid_IntertialAdsId());
                userDialog(SecondPageArray.get(vpImage.getCurrentItem()));
                break;
            case R.id.imgTag:
                tagDialog(SecondPageArray.get(vpImage.getCurrentItem()));
                break;
        }
    }

    /**
     * Action and image are stored before the permission checks, so a later grant in
     * onRequestPermissionsResult can still run downloadImage with them.
     */
    private void ShareAndDownload(int action) {
        // Stored in fields because a later permission grant runs downloadImage without arguments.
        this.action = action;
        strImage = SecondPageArray.get(vpImage.getCurrentItem()).getLargeImageURL();
        strLikeId = SecondPageArray.get(vpImage.getCurrentItem()).getLikeId();

        // Write permission is checked first and read second. Each pass makes at most one request
        // and returns, and a grant runs downloadImage without checking the other permission again.
        if (!marshMallowPermission.checkPermissionForWriteexternal()) {
            marshMallowPermission.requestPermissionForWriteexternal();
        } else {
            if (!marshMallowPermission.checkPermissionForReadexternal()) {
                marshMallowPermission.requestPermissionForReadexternal();
            } else {
                downloadImage();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Either request code starts downloadImage on a grant. A denial or an empty result does
            // nothing.
            case 23:
                // grantResults is empty when the request was interrupted. Only the first result is
                // checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    downloadImage();
                }
                break;
            case 24:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    downloadImage();
                }
                break;
        }
    }

    public void downloadImage() {
        // The name depends only on likeId and the app name, so the same image always maps to the
        // same file and downloads only once.
        strFileName = strLikeId + getString(R.string.app_name) + ".jpg";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strFileName);
        // When the file already exists, the network is skipped and the action finishes at once.
        if (!file.exists()) {
            Uri uri = Uri.parse(strImage);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The title keeps the slash: for example, a URL ending in /a/b.jpg gives "/b.jpg".
            request.setTitle(strImage.substring(strImage.lastIndexOf("/")));
            request.setVisibleInDownloadsUi(true);
            // The destination matches the path built above, so the finish methods find the file
            // there.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, strFileName);
            downloadId = dMgr.enqueue(request);

            // The dialog is created before polling starts, so the poller finds donut_progress set
            // and a dialog to dismiss.
            DownloadDialog();

            status();

        } else {
            // Any action value other than 0, 1 or 2 does nothing.
            if (action == 0)
                finishDownload();
            else if (action == 1)
                finishShare();
            else if (action == 2)
                finishWallPaper();
        }
    }

    // Photographer details dialog
    public void userDialog(PixabayResponse.Data data) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_user, null);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        // Not cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView txtUserName = view.findViewById(R.id.txtUserName);
        TextView txtLink = view.findViewById(R.id.txtLink);
        TextView txtDomain = view.findViewById(R.id.txtDomain);
        TextView txtOk = view.findViewById(R.id.txtOk);
        TextView txtBrowse = view.findViewById(R.id.txtBrowse);

        // The user name is appended to the photography label with no separator.
        txtUserName.setText(getResources().getString(R.string.photography) + data.getUser());
        txtLink.setText("" + data.getWhichPlatform());
        txtDomain.setText("" + data.getWebLink());

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browse button opens whatever text txtLink shows, which is the
                // getWhichPlatform value and not getWebLink.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(txtLink.getText().toString()));
                startActivity(browserIntent);
            }
        });
        dialog.show();
    }

    // Tag Dialog
    public void tagDialog(PixabayResponse.Data data) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_tag);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog window is sized to the full display in pixels, so tapping lvMain around the
        // chips can close it.
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = displayMetrics.heightPixels;
        dialog.getWindow().setAttributes(layoutParams);


        ChipCloud chipCloud = dialog.findViewById(R.id.chip_cloud);
        LinearLayout lvMain = dialog.findViewById(R.id.lvMain);
        // The tags are split on commas with no trimming. For example, "sea, beach" gives "sea" and
        // " beach", and the leading space goes into the search query.
        String[] tags = TextUtils.split(data.getTags(), ",");
        chipCloud.addChips(tags);
        chipCloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int position) {
                Intent intent = new Intent(getActivity(), ImageListActivity.class);
                // The query is the tapped chip's text. This activity's category extra is passed on
                // unchanged.
                intent.putExtra(Constants.QUERY, tags[position]);
                intent.putExtra(Constants.category, getIntent().getStringExtra(Constants.category));
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void chipDeselected(int i) {

            }
        });
        lvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //View To Image
    private void print(RelativeLayout lvScreen) {
        // Height comes before width, matching the parameter order of getBitmapFromView.
        Bitmap bitmap = getBitmapFromView(lvScreen, lvScreen.getHeight(), lvScreen.getWidth());
        File cacheDir = getApplicationContext().getExternalCacheDir();
        // The same fixed name is used each time, so each capture overwrites the previous one.
        File file = new File(cacheDir, "toShare.png");

        try {
            FileOutputStream ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.flush();
            ostream.close();
        } catch (IOException ex) {
            Log.e("Screen", ex.getMessage());
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(),
                    "com.brainstorm.HDwallpaper.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        pref.putString(Constants.lastImage, file.getAbsolutePath());
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("image/png");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(sharingIntent);
    }

    private Bitmap getBitmapFromView(View view, int height, int width) {

        // ARGB_8888 uses 4 bytes per pixel. For example, 1080 × 1920 needs about 8.3 MB, and a
        // zero width or height makes createBitmap throw.
        Bitmap returnedBitmap = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is painted first, or white when there is none, and then the view draws
        // its content on top.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }
}
