/*
 * Shows the wallpapers the user has liked, in a four-column grid, and offers a menu action that
 * deletes all of them after a confirmation. The list is stored as JSON in preferences. It is
 * reloaded on every resume while online; otherwise an error view with a retry button replaces the
 * content. Tapping a tile opens ImagePagerActivity with the whole list and the tapped index.
 * Favourite changes posted on EventBus update the adapter between onCreate and onDestroy.
 * deleteItem exists only after onCreateOptionsMenu, so code that touches it checks for null or
 * catches the failure.
 */
package com.talvavel.hdwallpaper.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.adapter.LikeListAdapter;
import com.talvavel.hdwallpaper.baseclass.BaseActivity;
import com.talvavel.hdwallpaper.pojo.EventBusAddFav;
import com.talvavel.hdwallpaper.pojo.PixabayResponse;
import com.talvavel.hdwallpaper.utils.AdRequestHandle;
import com.talvavel.hdwallpaper.utils.Constants;
import com.talvavel.hdwallpaper.widget.ErrorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikedWallpapersActivity extends BaseActivity {
    /**
     * Holds the same items in the same order as the adapter, so a position the adapter reports
     * indexes straight into this list when it is sent to the pager.
     */
    ArrayList<PixabayResponse.Data> list = new ArrayList<>();
    @BindView(R.id.lvError)
    ErrorView lvError;
    @BindView(R.id.rvLike)
    RecyclerView rvLike;
    @BindView(R.id.lvPlaceHolder)
    LinearLayout lvPlaceHolder;
    @BindView(R.id.lvMain)
    LinearLayout lvMain;
    LikeListAdapter adapter;
    @BindView(R.id.lvBannerAds)
    LinearLayout lvBannerAds;
    MenuItem deleteItem;

    /**
     * Runs on the main thread and updates only the adapter's favourite state; the list and the
     * stored preference are not touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusAddFav event) {
        adapter.setFav(event.isFav(), event.getLikeId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked_wallpaper);
        ButterKnife.bind(this);
        showBanner(lvBannerAds);
        AdRequestHandle.showAd(getActivity(), Constants.infoResponse.getAndroid_IntertialAdsId());
        lvError.setOnRetryClickListener(new Retry());
        // Registered here and unregistered in onDestroy, so events are received for the activity's
        // whole lifetime, even while it is in the background.
        EventBus.getDefault().register(this);
        showToolBar(true, getResources().getString(R.string.likes_wallpapers));
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so likes changed in another screen appear when the user
        // returns.
        if (checkConnection()) {
            init();
        } else {
            errorShow(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears both the list and the adapter first, because this runs on every resume and from retry
     * and delete; without the clear, items would be added twice. An empty preference string leaves
     * a fresh response with null hits, so the list stays empty and the placeholder is shown.
     */
    private void init() {
        list.clear();
        adapter.clear();
        PixabayResponse response = new PixabayResponse();
        if (!pref.getString(Constants.likeArray).isEmpty()) {
            response = new Gson().fromJson(pref.getString(Constants.likeArray), PixabayResponse.class);
        }
        if (response.getHits() != null) {
            list.addAll(response.getHits());
        }
        adapter.addAll(list);
        refreshPlaceHolder();
    }

    /**
     * When the connection is back, errorShow(false) hides the error view and reloads through init.
     */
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

    private void initRecyclerView() {
        // Four columns with vertical scrolling; tiles of different heights pack into the shortest
        // column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rvLike.setLayoutManager(layoutManager);
        adapter = new LikeListAdapter(getActivity());
        rvLike.setAdapter(adapter);
        adapter.setEventListener(new LikeListAdapter.EventListener() {
            @Override
            public void onClick(int pos) {
                // Checks the connection before opening the pager; offline, the error view is shown
                // instead.
                if (checkConnection()) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putParcelableArrayListExtra(Constants.array, list);
                    intent.putExtra(Constants.position, pos);
                    startActivity(intent);
                } else {
                    errorShow(true);
                }

            }
        });
    }

    /**
     * The views are switched before deleteItem is touched, so if the menu does not exist yet, the
     * caught exception skips only the menu update.
     */
    public void refreshPlaceHolder() {
        // deleteItem is null until the options menu has been created
        try {
            if (adapter.checkSize()) {
                rvLike.setVisibility(View.GONE);
                lvPlaceHolder.setVisibility(View.VISIBLE);
                deleteItem.setVisible(false);
            } else {
                rvLike.setVisibility(View.VISIBLE);
                lvPlaceHolder.setVisibility(View.GONE);
                deleteItem.setVisible(true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hiding the error view also reloads the list, because the data may be stale after a failed
     * attempt.
     */
    public void errorShow(boolean show) {
        if (show) {
            lvError.setVisibility(View.VISIBLE);
            lvMain.setVisibility(View.GONE);
            // deleteItem stays null until onCreateOptionsMenu has run, so the menu may not exist yet.
            if (deleteItem != null) deleteItem.setVisible(false);
        } else {
            lvError.setVisibility(View.GONE);
            lvMain.setVisibility(View.VISIBLE);
            init();
            if (deleteItem != null) deleteItem.setVisible(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        deleteItem = menu.findItem(R.id.delete);
        // Sets the delete action's first visibility from the adapter's size. This matters when the
        // menu is created after init has run and refreshPlaceHolder could not reach deleteItem.
        if (adapter.checkSize()) {
            deleteItem.setVisible(false);
        } else {
            deleteItem.setVisible(true);
        }
        // The span covers the whole title, from 0 to its length, so the entire label shows in
        // white.
        SpannableString spanString = new SpannableString(deleteItem.getTitle());
        spanString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.white)), 0, spanString.length(), 0);
        deleteItem.setTitle(spanString);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            showDeleteDialog();
        }
        // The delete choice is handled here, but the item is still passed to the superclass, and
        // its result is returned.
        return super.onOptionsItemSelected(item);
    }

    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LikedWallpapersActivity.this);
        builder.setTitle(getString(R.string.text_confirm_delete));
        builder.setMessage(getString(R.string.text_delete_all));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty string is the value init treats as "no likes". The init call that
                // follows empties the grid, shows the placeholder and hides the delete action.
                pref.putString(Constants.likeArray, "");
                init();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
