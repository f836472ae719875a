/*
 * Shows a four-column staggered grid of Pixabay images for the category and tag passed in the
 * starting intent. onCreate shows an interstitial and a banner, binds the views, sets up the grid
 * and calls init, which checks connectivity and starts the Pixabay request. The response refills
 * the static SecondPageArray and the adapter. Tapping an image opens ImagePagerActivity with that
 * whole array and the tapped position. Errors and lost connections swap the content for the error
 * view, whose retry runs init again.
 */
package com.talvavel.hdwallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.adapter.SubCategoryListAdapter;
import com.talvavel.hdwallpaper.baseclass.BaseActivity;
import com.talvavel.hdwallpaper.pojo.PixabayResponse;
import com.talvavel.hdwallpaper.utils.AdRequestHandle;
import com.talvavel.hdwallpaper.utils.Constants;
import com.talvavel.hdwallpaper.widget.ErrorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageListActivity extends BaseActivity {
    @BindView(R.id.lvMain)
    LinearLayout lvMain;
    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    @BindView(R.id.lvError)
    ErrorView lvError;
    @BindView(R.id.lvPlaceHolder)
    LinearLayout lvPlaceHolder;

    @BindView(R.id.lvBannerAds)
    LinearLayout lvBannerAds;

    SubCategoryListAdapter adapter;

    /**
     * Static, so ImagePagerActivity gets the same list that fills the grid and a tapped position
     * points at the same item; every response clears it before refilling.
     */
    public static ArrayList<PixabayResponse.Data> SecondPageArray = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        ButterKnife.bind(this);
        //Interstitial ad
        AdRequestHandle.showAd(getActivity(), Constants.infoResponse.getAndroid_IntertialAdsId());
        showBanner(lvBannerAds);
        showToolBar(true, getIntent().getStringExtra(Constants.QUERY));
        lvError.setOnRetryClickListener(new Retry());
        initRecyclerView();
        // init runs after initRecyclerView because the Pixabay callback uses adapter.
        init();
    }

    public void init() {
        if (checkConnection()) {
            showDialog();
            // The category extra goes in as the category and the QUERY extra, the tapped tag, as the
            // search words. QUERY is also the toolbar title.
            pixaBayAPI(getIntent().getStringExtra(Constants.category), getIntent().getStringExtra(Constants.QUERY), "popular", "photo", "all");
        } else {
            errorShow(true);
        }
    }

    public void pixaBayAPI(String category, String query, String order, String imageType, String colors) {
        // The key is taken from Constants.pixaBayKeyArray at the index getPixaBayApiCurrentCount
        // returns; the other arguments are fixed here, apart from the order, image type and colors
        // that init supplies.
        requestPixaBayAPI.getPixaBay(Constants.pixaBayKeyArray[getPixaBayApiCurrentCount()], category, imageType, 200, 1, query, colors, "vertical", order, false, true).enqueue(new Callback<PixabayResponse>() {
            @Override
            public void onResponse(Call<PixabayResponse> call, Response<PixabayResponse> response) {
                // The shared counter rises on every response that arrives, error statuses
                // included; onFailure leaves it unchanged.
                Constants.pixaBayCurrentCount++;
                // The grid and the static array are both emptied first, so a reload replaces the
                // items instead of adding to them.
                adapter.clear();
                SecondPageArray.clear();
                // An error status has no body: the list stays empty and the placeholder shows.
                PixabayResponse pixabayResponse = response.body();
                if (pixabayResponse != null && pixabayResponse.getHits().size() != 0) {
                    for (int i = 0; i < pixabayResponse.getHits().size(); i++) {
                        PixabayResponse.Data data = pixabayResponse.getHits().get(i);
                        // The hit objects from the response are changed in place and tagged as
                        // Pixabay items.
                        data.setWhichPlatform(Constants.pixaBayWhichPlatform);
                        data.setWebLink(Constants.pixaBayWebLink);
                        // Liked items are matched by likeId, as in the category grid.
                        data.setLikeId(String.valueOf(data.getId()));
                        SecondPageArray.add(data);
                    }
                    adapter.addAll(SecondPageArray);
                }
                dismissDialog();
                // refreshPlaceHolder runs on every response, so an empty result shows the
                // placeholder instead of a blank grid.
                refreshPlaceHolder();
            }

            @Override
            public void onFailure(Call<PixabayResponse> call, Throwable t) {
                // On failure the error view shows, and Retry loads again.
                t.printStackTrace();
                dismissDialog();
                errorShow(true);
            }
        });
    }

    private void initRecyclerView() {
        // Four columns in vertical orientation; the staggered layout packs items of different
        // heights without row gaps.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rvCategory.setLayoutManager(mLayoutManager);
        adapter = new SubCategoryListAdapter(getActivity());
        rvCategory.setAdapter(adapter);
        adapter.setEventListener(new SubCategoryListAdapter.EventListener() {
            @Override
            public void onClick(int position) {
                // Without a connection, the tap shows the error view instead of opening the pager.
                if (checkConnection()) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putParcelableArrayListExtra(Constants.array, SecondPageArray);
                    intent.putExtra(Constants.position, position);
                    startActivity(intent);
                } else errorShow(true);
            }
        });
    }

    /**
     * Shows the placeholder when adapter.checkSize() returns true, and the grid otherwise.
     */
    public void refreshPlaceHolder() {
        if (adapter.checkSize()) {
            rvCategory.setVisibility(View.GONE);
            lvPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            rvCategory.setVisibility(View.VISIBLE);
            lvPlaceHolder.setVisibility(View.GONE);
        }
    }

    class Retry implements ErrorView.OnRetryClickListener {
        @Override
        public void onRetry() {
            if (checkConnection()) errorShow(false);
            else errorShow(true);
        }
    }

    /**
     * Toggles lvMain, the whole content, not only the grid; errorShow(false) also restarts the
     * request through init.
     */
    public void errorShow(boolean show) {
        if (show) {
            lvError.setVisibility(View.VISIBLE);
            lvMain.setVisibility(View.GONE);
        } else {
            lvError.setVisibility(View.GONE);
            lvMain.setVisibility(View.VISIBLE);
            init();
        }
    }
}
