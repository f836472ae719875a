/*
 * Shows the list of wallpaper categories and fills it from the Firebase database and an Unsplash
 * search. onCreate checks for an in-app update, prepares ads and the list, then calls
 * getFromFireBase. That method reads the saved likes from preferences and the categories, ordered
 * by priority, from Firebase. When categories exist, callApi searches Unsplash with a random term
 * from the first category, and the response sets that category's image and refills the static
 * NewArrivalArray, marking liked items, before the adapter gets the list. Tapping a category opens
 * SubCategoryActivity with NewArrivalArray, the category and its position, and a settings menu
 * links to likes, sharing, rating and the privacy policy.
 */
package com.talvavel.hdwallpaper.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.adapter.CategoryListAdapter;
import com.talvavel.hdwallpaper.baseclass.BaseActivity;
import com.talvavel.hdwallpaper.pojo.CategoryResponse;
import com.talvavel.hdwallpaper.pojo.PixabayResponse;
import com.talvavel.hdwallpaper.pojo.UnSplashResponse;
import com.talvavel.hdwallpaper.utils.AdRequestHandle;
import com.talvavel.hdwallpaper.utils.Constants;
import com.talvavel.hdwallpaper.widget.ErrorView;

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends BaseActivity {
    @BindView(R.id.lvError)
    ErrorView lvError;
    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    @BindView(R.id.lvPlaceHolder)
    LinearLayout lvPlaceHolder;

    @BindView(R.id.lvBannerAds)
    LinearLayout lvBannerAds;

    CategoryListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Categories in query order; list.get(0) is the category callApi searches for and whose image
     * the Unsplash result replaces.
     */
    ArrayList<CategoryResponse.Category> list = new ArrayList<>();
    /**
     * Liked wallpapers restored from preferences, used only to mark matching Unsplash results as
     * selected.
     */
    ArrayList<PixabayResponse.Data> saveArray = new ArrayList<>();
    /**
     * Static, so its contents outlive this activity and are shared by every instance; it is handed
     * to SubCategoryActivity for whichever category is tapped, and it keeps its earlier contents
     * when a search returns nothing.
     */
    public static ArrayList<PixabayResponse.Data> NewArrivalArray = new ArrayList<>();
    AppUpdateManager mAppUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult and matched again in onActivityResult.
     */
    int RC_APP_UPDATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Binding must come before any line below that touches lvError, lvBannerAds or rvCategory,
        // which are null until then.
        ButterKnife.bind(this);
        updateApp();
        //Inital ad
        AdRequestHandle.initAd(getActivity(), Constants.infoResponse.getAndroid_IntertialAdsId());
        AdRequestHandle.initRewardedVideoAd(getActivity(), Constants.infoResponse.getAndroid_VideoAdsId());
        lvError.setOnRetryClickListener(new Retry());
        showToolBar(false, getResources().getString(R.string.text_we_delivers));
        showBanner(lvBannerAds);
        // The adapter is created here, before any load starts, because the Firebase and Unsplash
        // callbacks call adapter.addAll.
        initRecyclerView();
        if (checkConnection()) {
            getFromFireBase();
        } else {
            // Offline at start: the error view replaces the list, and its retry loads everything
            // once a connection exists.
            errorShow(true);
        }
    }

    /**
     * Empties both lists first, so a retry does not add duplicates, then reads the categories
     * once; a single-value listener fires one time and is not kept afterwards.
     */
    public void getFromFireBase() {
        list.clear();
        saveArray.clear();
        PixabayResponse saveResponse = new PixabayResponse();
        // Likes are stored as the JSON of a whole PixabayResponse under Constants.likeArray; with
        // nothing stored, the freshly built object is kept.
        if (!pref.getString(Constants.likeArray).isEmpty()) {
            Gson gson = new Gson();
            saveResponse = gson.fromJson(pref.getString(Constants.likeArray), PixabayResponse.class);
        }
        // The null check covers both the freshly built object and stored JSON that has no hits.
        if (saveResponse.getHits() != null) saveArray.addAll(saveResponse.getHits());
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        // Firebase sorts children by the priority field in ascending order, so the category with
        // the lowest priority lands at list.get(0).
        Query query = mDatabase.child("category").orderByChild("priority");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    CategoryResponse.Category category = snapshot.getValue(CategoryResponse.Category.class);
                    list.add(category);
                }
                // With no categories there is nothing to search for: the placeholder shows.
                // Connectivity is checked again because this callback can arrive well after the
                // first check.
                if (list.isEmpty()) {
                    adapter.addAll(list);
                    refreshPlaceHolder();
                } else if (checkConnection()) callApi();
                else errorShow(true);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read, such as one refused by database rules, shows the error view
                // the same way a lost connection does.
                errorShow(true);
            }
        });
    }

    /**
     * Precondition: list is not empty, which onDataChange checks. The first category's searchQuery
     * holds comma-separated terms, and one is picked at random. showDialog runs before the
     * request, and both callback paths dismiss it.
     */
    public void callApi() {
        String[] array = TextUtils.split(list.get(0).getSearchQuery(), ",");
        // The +1 and the decrement below cancel out, so rnd is uniform over 0 to array.length-1;
        // for "sea,sky,city", nextInt(3) gives 0 to 2, becomes 1 to 3, then 0 to 2 again.
        int rnd = new Random().nextInt(array.length - 1 + 1) + 1;
        rnd--;
        showDialog();
        // The key is taken from Constants.unSplashKeyArray at the index getUnSplashApiCurrentCount
        // returns, and the reply goes to ResponseCallback.
        requestUnSPlashAPI.getUnSPlash(Constants.unSplashKeyArray[getUnSplashApiCurrentCount()], array[rnd], "portrait", "popular", "30").enqueue(ResponseCallback);

    }

    /**
     * Handles the Unsplash search for the first category. Both callback paths hand the full
     * category list to the adapter, so the categories appear even when the search fails or finds
     * nothing.
     */
    private Callback<UnSplashResponse> ResponseCallback = new Callback<UnSplashResponse>() {
        @Override
        public void onResponse(Call<UnSplashResponse> call, Response<UnSplashResponse> response) {
            dismissDialog();
            // The shared counter rises on every response that arrives, error statuses included;
            // onFailure leaves it unchanged.
            Constants.unSplashCurrentCount++;
            UnSplashResponse unSplashResponse = response.body();
            // With no results, or an error status that has no body, the first category keeps its
            // image and NewArrivalArray keeps its earlier contents.
            if (unSplashResponse != null && unSplashResponse.getResults().size() != 0) {
                // The first result's small image becomes the first category's cover.
                list.get(0).setImg(unSplashResponse.getResults().get(0).getUrls().getSmall());
                // Cleared only once results exist, so items from a previous search survive an
                // empty or failed one.
                NewArrivalArray.clear();
                for (int i = 0; i < unSplashResponse.getResults().size(); i++) {
                    PixabayResponse.Data newData = new PixabayResponse.Data();
                    // Each Unsplash size maps onto a PixabayResponse.Data field: small to
                    // imageURL, thumb to previewURL, regular to webformatURL and full to
                    // largeImageURL.
                    newData.setImageURL(unSplashResponse.getResults().get(i).getUrls().getSmall());
                    newData.setPreviewURL(unSplashResponse.getResults().get(i).getUrls().getThumb());
                    newData.setWebformatURL(unSplashResponse.getResults().get(i).getUrls().getRegular());
                    newData.setLargeImageURL(unSplashResponse.getResults().get(i).getUrls().getFull());
                    newData.setImageHeight(unSplashResponse.getResults().get(i).getHeight());
                    newData.setImageWidth(unSplashResponse.getResults().get(i).getWidth());
                    newData.setUser(unSplashResponse.getResults().get(i).getUser().getUsername());
                    // The platform and web-link markers record that this item came from Unsplash.
                    newData.setWhichPlatform(Constants.unSplashWhichPlatform);
                    newData.setWebLink(Constants.unSplashWebLink);
                    // The Unsplash id becomes likeId, the key compared against the saved likes
                    // below.
                    newData.setLikeId(unSplashResponse.getResults().get(i).getId());
                    ArrayList<String> array = new ArrayList<>();
                    for (int j = 0; j < unSplashResponse.getResults().get(i).getTags().size(); j++) {
                        array.add(unSplashResponse.getResults().get(i).getTags().get(j).getTitle());
                    }
                    // Tag titles are joined with commas; titles sky and night give "sky,night",
                    // and no tags give an empty string.
                    newData.setTags(TextUtils.join(",", array));

                    // Linear scan over the saved likes: the first matching likeId marks the item
                    // selected and stops the scan, so each result costs up to saveArray.size()
                    // comparisons.
                    for (int j = 0; j < saveArray.size(); j++) {
                        if (saveArray.get(j).getLikeId().equals(unSplashResponse.getResults().get(i).getId())) {
                            newData.setSelected(true);
                            break;
                        }
                    }
                    NewArrivalArray.add(newData);
                }
            }
            adapter.addAll(list);
            refreshPlaceHolder();
        }

        @Override
        public void onFailure(Call<UnSplashResponse> call, Throwable t) {
            t.printStackTrace();
            dismissDialog();
            // On a network failure the categories still appear, and the first one keeps the image
            // it had in Firebase.
            adapter.addAll(list);
            refreshPlaceHolder();
        }
    };

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        rvCategory.setLayoutManager(layoutManager);
        adapter = new CategoryListAdapter(getActivity());
        rvCategory.setAdapter(adapter);
        adapter.setEventListener(new CategoryListAdapter.EventListener() {
            @Override
            public void onClick(CategoryResponse.Category category, int position) {
                // Without a connection, the tap shows the error view instead of opening the next
                // screen.
                if (checkConnection()) {
                    Intent intent = new Intent(getActivity(), SubCategoryActivity.class);
                    // NewArrivalArray goes out for every category, not only the first; position
                    // tells the next screen which row was tapped.
                    intent.putParcelableArrayListExtra(Constants.array, NewArrivalArray);
                    intent.putExtra(Constants.object, category);
                    intent.putExtra(Constants.position, position);
                    startActivity(intent);
                } else errorShow(true);
            }
        });
    }

    /**
     * Offline retries leave the error view in place; online ones hide it and reload through
     * errorShow(false).
     */
    class Retry implements ErrorView.OnRetryClickListener {
        @Override
        public void onRetry() {
            if (checkConnection()) errorShow(false);
            else errorShow(true);
        }
    }

    /**
     * errorShow(false) is more than a view switch: it restarts the whole load with
     * getFromFireBase, so each call repeats the Firebase read and the Unsplash request.
     */
    public void errorShow(boolean show) {
        if (show) {
            lvError.setVisibility(View.VISIBLE);
            rvCategory.setVisibility(View.GONE);
        } else {
            lvError.setVisibility(View.GONE);
            rvCategory.setVisibility(View.VISIBLE);
            getFromFireBase();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.setting) {
            settingDialog();
        }
        // Items other than setting fall through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    public void settingDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.dialog_setting, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // Not cancelable, so the back key and taps outside do nothing; only the close icon or one
        // of the options dismisses it.
        alertDialog.setCancelable(false);
        // A transparent window background lets the inflated layout's own background be the visible
        // shape.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView close = view.findViewById(R.id.imgClose);
        LinearLayout lvFavourite = view.findViewById(R.id.lvLikedWallpapers);
        LinearLayout lvShare = view.findViewById(R.id.lvShareUs);
        LinearLayout lvRate = view.findViewById(R.id.lvRate);
        TextView txtPrivacyPolicy = view.findViewById(R.id.txtPrivacyPolicy);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        lvFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LikedWallpapersActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        lvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareApp();
                alertDialog.dismiss();
            }
        });
        lvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateApp();
                alertDialog.dismiss();
            }
        });
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://wallpaper-maker.example/wallpaperapp/ios_privacy_policy.pdf"));
                startActivity(i);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public void RateApp() {
        // The market scheme opens the Play Store app's page for this package.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    public void ShareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The share text comes from Constants.infoResponse, which must already be loaded.
            shareIntent.putExtra(Intent.EXTRA_TEXT, Constants.infoResponse.getShareText());
            startActivity(Intent.createChooser(shareIntent, "Share App"));
        } catch (Exception e) {
        }
    }

    /**
     * Shows the placeholder instead of the list when adapter.checkSize() returns true, and the
     * list otherwise; every load path calls it, including an empty one.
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

    //In App Update
    public void updateApp() {
        // The listener is registered before the update check, so download progress of a flexible
        // update reaches installStateUpdatedListener.
        mAppUpdateManager = AppUpdateManagerFactory.create(this);
        mAppUpdateManager.registerListener(installStateUpdatedListener);
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // A flexible update downloads in the background while the app stays usable; when
                // one is available and allowed, the Play flow starts with RC_APP_UPDATE.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, getActivity(), RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // An update that finished downloading earlier is installed straight away.
                    popupSnackbarForCompleteUpdate();
                } else {
                    Log.e("", "checkForAppUpdateAvailability: something else");
                }
            }
        });
        // A second getAppUpdateInfo task is used only to log a failed check.
        mAppUpdateManager.getAppUpdateInfo().addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("", e.getMessage());
            }
        });
    }

    /**
     * Follows flexible-update progress: a finished download is installed at once, and an installed
     * update ends the listening.
     */
    InstallStateUpdatedListener installStateUpdatedListener = new
            InstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(InstallState state) {
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        popupSnackbarForCompleteUpdate();
                    } else if (state.installStatus() == InstallStatus.INSTALLED) {
                        if (mAppUpdateManager != null) {
                            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
                        }

                    } else {
                        Log.i("", "InstallStateUpdatedListener: state: " + state.installStatus());
                    }
                }
            };

    private void popupSnackbarForCompleteUpdate() {

        if (mAppUpdateManager != null) {
            // completeUpdate installs the downloaded update and restarts the app, and here it runs
            // without asking the user first.
            mAppUpdateManager.completeUpdate();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // updateApp always sets mAppUpdateManager in onCreate; unregistering stops update events
        // from reaching a destroyed activity.
        mAppUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined or failed update flow is only logged, and the screen keeps running on the
        // current version.
        if (requestCode == RC_APP_UPDATE && resultCode != RESULT_OK) {
            Log.e("", "onActivityResult: app download failed");
        }
    }
}
