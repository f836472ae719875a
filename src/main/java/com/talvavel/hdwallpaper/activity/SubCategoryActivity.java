/*
 * Shows a wallpaper grid for one category, filled either from a list passed in the launching
 * intent or from two image search services queried one after the other. The launch intent decides
 * the mode: position extra 0 shows the passed list, any other value starts a search. Searches go
 * through callApi, which either starts the Unsplash request (whose callback always chains into a
 * Pixabay request) or runs Pixabay alone, collecting results in the static SecondPageArray before
 * handing them to the adapter. Filter state lives in strColor, strImageType, strOrderBy and
 * editorsChoice; the filter and order dialogs write these fields and then call callApi again.
 * Items the user liked are read from shared preferences as JSON and used to pre-mark matching
 * results.
 */
package com.talvavel.hdwallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.adapter.SubCategoryListAdapter;
import com.talvavel.hdwallpaper.baseclass.BaseActivity;
import com.talvavel.hdwallpaper.pojo.CategoryResponse;
import com.talvavel.hdwallpaper.pojo.EventBusAddFav;
import com.talvavel.hdwallpaper.pojo.PixabayResponse;
import com.talvavel.hdwallpaper.pojo.UnSplashResponse;
import com.talvavel.hdwallpaper.utils.AdRequestHandle;
import com.talvavel.hdwallpaper.utils.Constants;
import com.talvavel.hdwallpaper.widget.ErrorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Tapping a grid item opens ImagePagerActivity with the same list and index the grid shows, so the
 * two static lists must stay in the order the adapter received them.
 */
public class SubCategoryActivity extends BaseActivity {

    /**
     * Holds the list passed in through the intent when the position extra is 0; init replaces this
     * reference with the list from the intent.
     */
    public static ArrayList<PixabayResponse.Data> NewArrivalArray = new ArrayList<>();
    /**
     * Collects search results from both services for one search; the Pixabay step appends to it
     * after the Unsplash step, and the whole list is then given to the adapter and to the pager on
     * tap.
     */
    public static ArrayList<PixabayResponse.Data> SecondPageArray = new ArrayList<>();
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtHeaderTitle)
    TextView txtHeaderTitle;
    @BindView(R.id.imgBig)
    ImageView imgBig;
    @BindView(R.id.txtDec)
    TextView txtDec;
    @BindView(R.id.txtCategoryName)
    TextView txtCategoryName;
    @BindView(R.id.lvCategory)
    LinearLayout lvCategory;
    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.lvFilter)
    LinearLayout lvFilter;
    @BindView(R.id.imgColorPicker)
    ImageView imgColorPicker;
    @BindView(R.id.imgFilterClose)
    ImageView imgFilterClose;
    @BindView(R.id.lvError)
    ErrorView lvError;
    @BindView(R.id.lvMain)
    CoordinatorLayout lvMain;
    @BindView(R.id.lvPlaceHolder)
    LinearLayout lvPlaceHolder;
    /**
     * Category read from the intent in init; its title, subtitle and image fill the header, and
     * its category and query strings are used as the default search keywords.
     */
    CategoryResponse.Category data;
    SubCategoryListAdapter adapter;
    /**
     * Comma-joined color filter built by the filter dialog, or the type_all string when no color
     * is chosen; init resets it to type_all.
     */
    String strColor = "";
    /**
     * One of the type_all, type_photos, type_illustration or type_vector strings; defaults to
     * type_photos.
     */
    String strImageType = "";
    /**
     * Sort value passed to both services; set by init and by the popular and latest choices in the
     * order dialog.
     */
    String strOrderBy = "";
    /**
     * Sent only in the Pixabay request; the editor choice sets it to true without touching
     * strOrderBy.
     */
    boolean editorsChoice = false;

    /**
     * Items the user has liked, loaded from preferences in init; each search result whose likeId
     * matches one here is marked selected.
     */
    ArrayList<PixabayResponse.Data> list = new ArrayList<>();

    /**
     * Events are delivered on the main thread, so the adapter can be changed directly; the adapter
     * updates the liked state of the item with the event's likeId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusAddFav event) {
        adapter.setFav(event.isFav(), event.getLikeId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before ButterKnife binds the annotated fields, and every later step
        // reads those fields.
        setContentView(R.layout.activity_sub_category);
        ButterKnife.bind(this);

        // A rewarded video ad is requested on each creation, before any content loads.
        AdRequestHandle.showRewardedVideoAd(getActivity(), Constants.infoResponse.getAndroid_VideoAdsId());

        // Registration here is paired with the unregister in onDestroy, so like and unlike events
        // stop reaching this screen once it is destroyed.
        EventBus.getDefault().register(this);

        lvError.setOnRetryClickListener(new Retry());
        // The adapter is created here, and init calls adapter.clear, so this must run before init.
        initRecyclerView();

        // Without a connection the error view replaces the main layout; its Retry listener calls
        // init through errorShow(false) once a connection exists.
        if (checkConnection()) {
            init();
        } else {
            errorShow(true);
        }

        // The keyboard's search action runs a new search with the typed text and shows an
        // interstitial ad; returning true consumes the action, and any other action falls through
        // to the default handling.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    callApi();
                    AdRequestHandle.showAd(getActivity(), Constants.infoResponse.getAndroid_IntertialAdsId());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Picks the source from the current filters: with no color filter (strColor equals type_all)
     * and type photos, the Unsplash request runs and then chains into Pixabay; any other filter
     * runs Pixabay alone with its own loader and list reset. Example: after choosing red in the
     * filter dialog, strColor no longer equals type_all, so only Pixabay is queried.
     */
    public void callApi() {
        if (checkConnection()) {
            if (strColor.equals(getResources().getString(R.string.type_all)) && strImageType.equals(getResources().getString(R.string.type_photos))) {
                unSPlashAPI();
            } else {
                pixaBayAPI(true);
            }
        } else {
            errorShow(true);
        }
    }

    /**
     * Resets the screen to its starting state: default filters, empty search box, liked items
     * reloaded, lists and adapter cleared, then either the passed list is shown or a search
     * starts. errorShow(false) calls it again on retry, so it must be safe to repeat.
     */
    public void init() {
        lvFilter.setVisibility(View.GONE);
        editorsChoice = false;
        strColor = getResources().getString(R.string.type_all);
        strImageType = getResources().getString(R.string.type_photos);
        strOrderBy = getResources().getString(R.string.order_by_popular);
        txtCategoryName.setText(getResources().getString(R.string.popular));

        edSearch.setText("");
        list.clear();
        PixabayResponse likeObj = new PixabayResponse();
        // An empty preference string leaves likeObj as a fresh object, whose hits are checked for
        // null before use.
        if (!pref.getString(Constants.likeArray).isEmpty()) {
            likeObj = new Gson().fromJson(pref.getString(Constants.likeArray), PixabayResponse.class);
        }
        if (likeObj.getHits() != null) {
            list.addAll(likeObj.getHits());
        }

        SecondPageArray.clear();
        NewArrivalArray.clear();
        adapter.clear();
        // The position extra defaults to 1, so a launch without that extra takes the search
        // branch.
        data = getIntent().getParcelableExtra(Constants.object);
        if (getIntent().getIntExtra(Constants.position, 1) == 0) {
            if (getIntent().getParcelableArrayListExtra(Constants.array) != null) {
                // Without an array extra, NewArrivalArray stays as the list just cleared, so the
                // grid shows nothing.
                NewArrivalArray = getIntent().getParcelableArrayListExtra(Constants.array);
            }

            // Marks each passed item the user has liked by comparing likeIds; the inner loop stops
            // at the first match. Example: if list holds likeIds "a1" and "b2", a passed item with
            // likeId "b2" is set selected and the rest stay as they were.
            for (int i = 0; i < NewArrivalArray.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getLikeId().equals(NewArrivalArray.get(i).getLikeId())) {
                        NewArrivalArray.get(i).setSelected(true);
                        break;
                    }
                }
            }

            adapter.addAll(NewArrivalArray);
            // The filter button is hidden in this mode because the list is fixed and no search
            // runs.
            imgFilter.setVisibility(View.GONE);
            refreshPlaceHolder();
        } else {
            // A category with its own query string keeps the filter button hidden; with an empty
            // query the filter button is shown. Both cases start the same search.
            if (!data.getQuery().isEmpty()) {
                imgFilter.setVisibility(View.GONE);
                unSPlashAPI();
            } else {
                imgFilter.setVisibility(View.VISIBLE);
                unSPlashAPI();
            }
        }
        txtHeaderTitle.setText(data.getTitle());
        txtDec.setText(data.getSubTitle());
        // The placeholder drawable is used both while loading and when the header image fails to
        // load.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(getResources().getDrawable(R.drawable.ic_placeholder));
        requestOptions.error(getResources().getDrawable(R.drawable.ic_placeholder));
        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(data.getImg()).into(imgBig);
    }

    /**
     * Clears the collected results, then requests Unsplash with the search text or, when it is
     * empty, the category name. The loader shown here is not dismissed in this method; the chained
     * pixaBayAPI(false) call dismisses it when its own request finishes.
     */
    public void unSPlashAPI() {
        SecondPageArray.clear();
        adapter.clear();

        String keyword = "";
        if (edSearch.getText().toString().isEmpty()) {
            keyword = data.getCategory();
        } else {
            keyword = edSearch.getText().toString();
        }

        showDialog();
        // The key is picked from Constants.unSplashKeyArray at the index
        // getUnSplashApiCurrentCount returns, and the shared counter is incremented after each
        // response.
        requestUnSPlashAPI.getUnSPlash(Constants.unSplashKeyArray[getUnSplashApiCurrentCount()], keyword, "portrait", strOrderBy, "30").enqueue(new retrofit2.Callback<UnSplashResponse>() {
            @Override
            public void onResponse(@NonNull Call<UnSplashResponse> call, @NonNull Response<UnSplashResponse> response) {
                Constants.unSplashCurrentCount++;
                UnSplashResponse res = response.body();
                // A null body, a null result list or an empty one all add nothing, but the Pixabay
                // step still runs below.
                if (res != null) {
                    if (res.getResults() != null) {
                        if (res.getResults().size() != 0) {
                            for (int i = 0; i < res.getResults().size(); i++) {
                                // Converts each Unsplash result into the Pixabay item type so the
                                // adapter and pager handle both sources the same way; the Unsplash
                                // id becomes the likeId used for matching liked items.
                                PixabayResponse.Data temp = new PixabayResponse.Data();
                                temp.setImageURL(res.getResults().get(i).getUrls().getSmall());
                                temp.setPreviewURL(res.getResults().get(i).getUrls().getThumb());
                                temp.setWebformatURL(res.getResults().get(i).getUrls().getRegular());
                                temp.setLargeImageURL(res.getResults().get(i).getUrls().getFull());
                                temp.setImageHeight(res.getResults().get(i).getHeight());
                                temp.setImageWidth(res.getResults().get(i).getWidth());
                                temp.setUser(res.getResults().get(i).getUser().getUsername());
                                temp.setWhichPlatform(Constants.unSplashWhichPlatform);
                                temp.setWebLink(Constants.unSplashWebLink);
                                temp.setLikeId(res.getResults().get(i).getId());

                                ArrayList<String> tagStrings = new ArrayList<String>();
                                for (int j = 0; j < res.getResults().get(i).getTags().size(); j++) {
                                    tagStrings.add(res.getResults().get(i).getTags().get(j).getTitle());
                                }
                                // Tag titles are joined with commas, e.g. titles "sea" and "sky"
                                // become "sea,sky".
                                temp.setTags(TextUtils.join(",", tagStrings));

                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getLikeId().equals(res.getResults().get(i).getId())) {
                                        temp.setSelected(true);
                                        break;
                                    }
                                }

                                SecondPageArray.add(temp);
                            }
                        }
                    }
                }
                // Called with false so the Unsplash results just collected are kept and Pixabay
                // results are appended after them.
                pixaBayAPI(false);
            }

            @Override
            public void onFailure(@NonNull Call<UnSplashResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // A failed Unsplash request still moves on to Pixabay, so the loader is dismissed
                // and the grid gets whatever Pixabay returns.
                pixaBayAPI(false);
            }
        });
    }

    /**
     * With loader true this is a standalone search that shows the dialog and clears earlier
     * results; with false it continues a search the Unsplash step already started. Either way it
     * ends by giving SecondPageArray to the adapter and dismissing the dialog.
     */
    public void pixaBayAPI(boolean loader) {
        if (loader) {
            showDialog();
            SecondPageArray.clear();
            adapter.clear();
        }

        String keyword = "";
        if (edSearch.getText().toString().isEmpty()) {
            // Unlike the Unsplash step, the default keyword here is the category's query string,
            // and the category name is passed as its own argument.
            keyword = data.getQuery();
        } else {
            keyword = edSearch.getText().toString();
        }

        // The key index comes from getPixaBayApiCurrentCount, and the counter is incremented after
        // each response, as in the Unsplash step.
        requestPixaBayAPI.getPixaBay(Constants.pixaBayKeyArray[getPixaBayApiCurrentCount()], data.getCategory(), strImageType, 200, 1, keyword, strColor, "vertical", strOrderBy, editorsChoice, true).enqueue(new retrofit2.Callback<PixabayResponse>() {
            @Override
            public void onResponse(@NonNull Call<PixabayResponse> call, @NonNull Response<PixabayResponse> response) {
                Constants.pixaBayCurrentCount++;
                PixabayResponse pixaBayResponse = response.body();
                if (pixaBayResponse != null) {
                    if (pixaBayResponse.getHits() != null) {
                        if (pixaBayResponse.getHits().size() != 0) {
                            for (int i = 0; i < pixaBayResponse.getHits().size(); i++) {
                                PixabayResponse.Data temp = pixaBayResponse.getHits().get(i);
                                temp.setWhichPlatform(Constants.pixaBayWhichPlatform);
                                temp.setWebLink(Constants.pixaBayWebLink);
                                // Pixabay ids are numeric, so they are turned into strings to
                                // serve as likeIds. Example: id 4521 becomes likeId "4521" and is
                                // marked selected when list holds that likeId.
                                temp.setLikeId(String.valueOf(temp.getId()));

                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getLikeId().equals(String.valueOf(temp.getId()))) {
                                        temp.setSelected(true);
                                        break;
                                    }
                                }

                                SecondPageArray.add(temp);
                            }
                        }
                    }
                }
                // The adapter is filled only here, once per search, so Unsplash and Pixabay
                // results appear together.
                adapter.addAll(SecondPageArray);
                refreshPlaceHolder();
                dismissDialog();
            }

            @Override
            public void onFailure(@NonNull Call<PixabayResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // On failure any results already collected, such as the Unsplash ones in a chained
                // search, are still shown.
                adapter.addAll(SecondPageArray);
                refreshPlaceHolder();
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.imgBack, R.id.imgFilter, R.id.lvCategory, R.id.imgFilterClose, R.id.imgColorPicker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgFilter:
                // Expanding and collapsing only animate the filter bar; neither changes any filter
                // value.
                expand(lvFilter);
                break;
            case R.id.imgFilterClose:
                hideKeyboard();
                collapse(lvFilter);
                break;
            case R.id.lvCategory:
                categoryDialog();
                break;
            case R.id.imgColorPicker:
                filterDialog();
                break;
        }
    }

    /**
     * Four columns in a vertical staggered grid. A tapped position is passed to ImagePagerActivity
     * along with the list that matches this screen's mode, NewArrivalArray for position extra 0
     * and SecondPageArray otherwise, so the index points at the same item.
     */
    private void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rvCategory.setLayoutManager(layoutManager);
        adapter = new SubCategoryListAdapter(getActivity());
        rvCategory.setAdapter(adapter);
        adapter.setEventListener(new SubCategoryListAdapter.EventListener() {
            @Override
            public void onClick(int position) {
                if (checkConnection()) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra(Constants.position, position);
                    // The category name goes along with the tapped item, whatever the source list.
                    intent.putExtra(Constants.category, data.getCategory());
                    if (getIntent().getIntExtra(Constants.position, 1) == 0) {
                        intent.putParcelableArrayListExtra(Constants.array, NewArrivalArray);
                    } else {
                        intent.putParcelableArrayListExtra(Constants.array, SecondPageArray);
                    }
                    startActivity(intent);
                } else {
                    errorShow(true);
                }
            }
        });
    }

    /**
     * Offers three orderings; the dialog can only be closed by a choice or the close icon, since
     * it is not cancelable. Each choice updates the label and filter fields first and then calls
     * callApi, so the new values are used in the request.
     */
    public void categoryDialog() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_category, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(mView).create();
        dialog.setCancelable(false);
        // The transparent window background lets the dialog layout's own background show as its
        // shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView imgClose = mView.findViewById(R.id.imgClose);
        TextView txtPopular = mView.findViewById(R.id.txtPopular);
        TextView txtLatest = mView.findViewById(R.id.txtLatest);
        TextView txtEditor = mView.findViewById(R.id.txtEditor);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtCategoryName.setText(getResources().getString(R.string.popular));
                strOrderBy = getResources().getString(R.string.order_by_popular);
                editorsChoice = false;
                callApi();
                dialog.dismiss();
            }
        });

        txtLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtCategoryName.setText(getResources().getString(R.string.latest));
                strOrderBy = getResources().getString(R.string.order_by_latest);
                editorsChoice = false;
                callApi();
                dialog.dismiss();
            }
        });

        txtEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editor's choice leaves strOrderBy at its last value and only turns on
                // editorsChoice, which only the Pixabay request sends.
                txtCategoryName.setText(getResources().getString(R.string.editor));
                editorsChoice = true;
                callApi();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the color and image-type dialog from the current strColor and strImageType, lets the
     * user change them, and on Go writes them back and runs a new search. Nothing is written back
     * if the dialog is closed with the close icon.
     */
    public void filterDialog() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filter, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(mView).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView imgClose = mView.findViewById(R.id.imgClose);
        CheckBox ckbTransparent = mView.findViewById(R.id.ckbTransparent);
        CheckBox ckbBlackAndWhite = mView.findViewById(R.id.ckbBlackAndWhite);
        TextView txtRed = mView.findViewById(R.id.txtRed);
        TextView txtOrange = mView.findViewById(R.id.txtOrange);
        TextView txtYellow = mView.findViewById(R.id.txtYellow);
        TextView txtGreen = mView.findViewById(R.id.txtGreen);
        TextView txtTurquoise = mView.findViewById(R.id.txtTurquoise);
        TextView txtBlue = mView.findViewById(R.id.txtBlue);
        TextView txtLilac = mView.findViewById(R.id.txtLilac);
        TextView txtPink = mView.findViewById(R.id.txtPink);
        TextView txtWhite = mView.findViewById(R.id.txtWhite);
        TextView txtGray = mView.findViewById(R.id.txtGray);
        TextView txtBlack = mView.findViewById(R.id.txtBlack);
        TextView txtBrown = mView.findViewById(R.id.txtBrown);
        CheckBox ckbAll = mView.findViewById(R.id.CkbAll);
        CheckBox ckbPhotos = mView.findViewById(R.id.ckbPhotos);
        CheckBox ckbIllustration = mView.findViewById(R.id.ckbIllustration);
        CheckBox ckbVector = mView.findViewById(R.id.ckbVector);
        Button btnGo = mView.findViewById(R.id.btnGo);

        // Black and white rules out colors: checking it disables and deselects every color and
        // restores its normal background; unchecking only re-enables them and leaves them
        // deselected.
        ckbBlackAndWhite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtRed.setEnabled(false);
                    txtOrange.setEnabled(false);
                    txtYellow.setEnabled(false);
                    txtGreen.setEnabled(false);
                    txtTurquoise.setEnabled(false);
                    txtBlue.setEnabled(false);
                    txtLilac.setEnabled(false);
                    txtPink.setEnabled(false);
                    txtWhite.setEnabled(false);
                    txtGray.setEnabled(false);
                    txtBlack.setEnabled(false);
                    txtBrown.setEnabled(false);

                    txtRed.setSelected(false);
                    txtOrange.setSelected(false);
                    txtYellow.setSelected(false);
                    txtGreen.setSelected(false);
                    txtTurquoise.setSelected(false);
                    txtBlue.setSelected(false);
                    txtLilac.setSelected(false);
                    txtPink.setSelected(false);
                    txtWhite.setSelected(false);
                    txtGray.setSelected(false);
                    txtBlack.setSelected(false);
                    txtBrown.setSelected(false);

                    txtRed.setBackground(getResources().getDrawable(R.drawable.bg_filter_red));
                    txtOrange.setBackground(getResources().getDrawable(R.drawable.bg_filter_orange));
                    txtYellow.setBackground(getResources().getDrawable(R.drawable.bg_filter_yellow));
                    txtGreen.setBackground(getResources().getDrawable(R.drawable.bg_filter_green));
                    txtTurquoise.setBackground(getResources().getDrawable(R.drawable.bg_filter_turquoise));
                    txtBlue.setBackground(getResources().getDrawable(R.drawable.bg_filter_blue));
                    txtLilac.setBackground(getResources().getDrawable(R.drawable.bg_filter_lilac));
                    txtPink.setBackground(getResources().getDrawable(R.drawable.bg_filter_pink));
                    txtWhite.setBackground(getResources().getDrawable(R.drawable.bg_filter_white));
                    txtGray.setBackground(getResources().getDrawable(R.drawable.bg_filter_gray));
                    txtBlack.setBackground(getResources().getDrawable(R.drawable.bg_filter_black));
                    txtBrown.setBackground(getResources().getDrawable(R.drawable.bg_filter_brown));
                } else {
                    txtRed.setEnabled(true);
                    txtOrange.setEnabled(true);
                    txtYellow.setEnabled(true);
                    txtGreen.setEnabled(true);
                    txtTurquoise.setEnabled(true);
                    txtBlue.setEnabled(true);
                    txtLilac.setEnabled(true);
                    txtPink.setEnabled(true);
                    txtWhite.setEnabled(true);
                    txtGray.setEnabled(true);
                    txtBlack.setEnabled(true);
                    txtBrown.setEnabled(true);
                }
            }
        });

        // Restores the dialog from the saved comma list. This listener is attached before this
        // loop, so restoring the grayscale entry also disables the colors. The type_all default
        // matches none of these color strings unless it has the same value as one of them.
        String[] strArray = TextUtils.split(strColor, ",");
        for (int i = 0; i < strArray.length; i++) {
            if (strArray[i].equals(getResources().getString(R.string.color_red))) {
                txtRed.setSelected(true);
                txtRed.setBackground(getResources().getDrawable(R.drawable.bg_filter_red_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_orange))) {
                txtOrange.setSelected(true);
                txtOrange.setBackground(getResources().getDrawable(R.drawable.bg_filter_orange_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_yellow))) {
                txtYellow.setSelected(true);
                txtYellow.setBackground(getResources().getDrawable(R.drawable.bg_filter_yellow_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_green))) {
                txtGreen.setSelected(true);
                txtGreen.setBackground(getResources().getDrawable(R.drawable.bg_filter_green_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_turquoise))) {
                txtTurquoise.setSelected(true);
                txtTurquoise.setBackground(getResources().getDrawable(R.drawable.bg_filter_turquoise_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_blue))) {
                txtBlue.setSelected(true);
                txtBlue.setBackground(getResources().getDrawable(R.drawable.bg_filter_blue_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_lilac))) {
                txtLilac.setSelected(true);
                txtLilac.setBackground(getResources().getDrawable(R.drawable.bg_filter_lilac_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_pink))) {
                txtPink.setSelected(true);
                txtPink.setBackground(getResources().getDrawable(R.drawable.bg_filter_pink_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_white))) {
                txtWhite.setSelected(true);
                txtWhite.setBackground(getResources().getDrawable(R.drawable.bg_filter_white_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_gray))) {
                txtGray.setSelected(true);
                txtGray.setBackground(getResources().getDrawable(R.drawable.bg_filter_gray_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_black))) {
                txtBlack.setSelected(true);
                txtBlack.setBackground(getResources().getDrawable(R.drawable.bg_filter_black_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_brown))) {
                txtBrown.setSelected(true);
                txtBrown.setBackground(getResources().getDrawable(R.drawable.bg_filter_brown_selected));
            } else if (strArray[i].equals(getResources().getString(R.string.color_transparent))) {
                ckbTransparent.setChecked(true);
            } else if (strArray[i].equals(getResources().getString(R.string.color_grayscale))) {
                ckbBlackAndWhite.setChecked(true);
            }
        }

        // Only one image type is restored, taken in the order all, photos, illustration, vector.
        if (strImageType.equals(getResources().getString(R.string.type_all))) {
            ckbAll.setChecked(true);
        } else if (strImageType.equals(getResources().getString(R.string.type_photos))) {
            ckbPhotos.setChecked(true);
        } else if (strImageType.equals(getResources().getString(R.string.type_illustration))) {
            ckbIllustration.setChecked(true);
        } else if (strImageType.equals(getResources().getString(R.string.type_vector))) {
            ckbVector.setChecked(true);
        }

        // Each color label toggles on its own; isSelected is the state Go reads, and the
        // background drawable only shows it.
        txtRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtRed.isSelected()) {
                    txtRed.setSelected(false);
                    txtRed.setBackground(getResources().getDrawable(R.drawable.bg_filter_red));
                } else {
                    txtRed.setSelected(true);
                    txtRed.setBackground(getResources().getDrawable(R.drawable.bg_filter_red_selected));
                }
            }
        });

        txtOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtOrange.isSelected()) {
                    txtOrange.setSelected(false);
                    txtOrange.setBackground(getResources().getDrawable(R.drawable.bg_filter_orange));
                } else {
                    txtOrange.setSelected(true);
                    txtOrange.setBackground(getResources().getDrawable(R.drawable.bg_filter_orange_selected));
                }
            }
        });

        txtYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtYellow.isSelected()) {
                    txtYellow.setSelected(false);
                    txtYellow.setBackground(getResources().getDrawable(R.drawable.bg_filter_yellow));
                } else {
                    txtYellow.setSelected(true);
                    txtYellow.setBackground(getResources().getDrawable(R.drawable.bg_filter_yellow_selected));
                }
            }
        });

        txtGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtGreen.isSelected()) {
                    txtGreen.setSelected(false);
                    txtGreen.setBackground(getResources().getDrawable(R.drawable.bg_filter_green));
                } else {
                    txtGreen.setSelected(true);
                    txtGreen.setBackground(getResources().getDrawable(R.drawable.bg_filter_green_selected));
                }
            }
        });

        txtTurquoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtTurquoise.isSelected()) {
                    txtTurquoise.setSelected(false);
                    txtTurquoise.setBackground(getResources().getDrawable(R.drawable.bg_filter_turquoise));
                } else {
                    txtTurquoise.setSelected(true);
                    txtTurquoise.setBackground(getResources().getDrawable(R.drawable.bg_filter_turquoise_selected));
                }
            }
        });

        txtBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtBlue.isSelected()) {
                    txtBlue.setSelected(false);
                    txtBlue.setBackground(getResources().getDrawable(R.drawable.bg_filter_blue));
                } else {
                    txtBlue.setSelected(true);
                    txtBlue.setBackground(getResources().getDrawable(R.drawable.bg_filter_blue_selected));
                }
            }
        });

        txtLilac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtLilac.isSelected()) {
                    txtLilac.setSelected(false);
                    txtLilac.setBackground(getResources().getDrawable(R.drawable.bg_filter_lilac));
                } else {
                    txtLilac.setSelected(true);
                    txtLilac.setBackground(getResources().getDrawable(R.drawable.bg_filter_lilac_selected));
                }
            }
        });

        txtPink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtPink.isSelected()) {
                    txtPink.setSelected(false);
                    txtPink.setBackground(getResources().getDrawable(R.drawable.bg_filter_pink));
                } else {
                    txtPink.setSelected(true);
                    txtPink.setBackground(getResources().getDrawable(R.drawable.bg_filter_pink_selected));
                }
            }
        });

        txtWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtWhite.isSelected()) {
                    txtWhite.setSelected(false);
                    txtWhite.setBackground(getResources().getDrawable(R.drawable.bg_filter_white));
                } else {
                    txtWhite.setSelected(true);
                    txtWhite.setBackground(getResources().getDrawable(R.drawable.bg_filter_white_selected));
                }
            }
        });

        txtGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtGray.isSelected()) {
                    txtGray.setSelected(false);
                    txtGray.setBackground(getResources().getDrawable(R.drawable.bg_filter_gray));
                } else {
                    txtGray.setSelected(true);
                    txtGray.setBackground(getResources().getDrawable(R.drawable.bg_filter_gray_selected));
                }
            }
        });

        txtBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtBlack.isSelected()) {
                    txtBlack.setSelected(false);
                    txtBlack.setBackground(getResources().getDrawable(R.drawable.bg_filter_black));
                } else {
                    txtBlack.setSelected(true);
                    txtBlack.setBackground(getResources().getDrawable(R.drawable.bg_filter_black_selected));
                }
            }
        });

        txtBrown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtBrown.isSelected()) {
                    txtBrown.setSelected(false);
                    txtBrown.setBackground(getResources().getDrawable(R.drawable.bg_filter_brown));
                } else {
                    txtBrown.setSelected(true);
                    txtBrown.setBackground(getResources().getDrawable(R.drawable.bg_filter_brown_selected));
                }
            }
        });

        // The four image-type boxes behave like radio buttons: checking one unchecks the others,
        // and unchecking the only checked box checks it again, so a click never leaves all four
        // unchecked.
        ckbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckbAll.isChecked()) {
                    ckbPhotos.setChecked(false);
                    ckbIllustration.setChecked(false);
                    ckbVector.setChecked(false);
                } else {
                    if (ckbAll.isChecked() == false && ckbPhotos.isChecked() == false && ckbIllustration.isChecked() == false && ckbVector.isChecked() == false) {
                        ckbAll.setChecked(true);
                    }
                }
            }
        });

        ckbPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckbPhotos.isChecked()) {
                    ckbAll.setChecked(false);
                    ckbIllustration.setChecked(false);
                    ckbVector.setChecked(false);
                } else {
                    if (ckbAll.isChecked() == false && ckbPhotos.isChecked() == false && ckbIllustration.isChecked() == false && ckbVector.isChecked() == false) {
                        ckbPhotos.setChecked(true);
                    }
                }
            }
        });

        ckbIllustration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckbIllustration.isChecked()) {
                    ckbPhotos.setChecked(false);
                    ckbAll.setChecked(false);
                    ckbVector.setChecked(false);
                } else {
                    if (ckbAll.isChecked() == false && ckbPhotos.isChecked() == false && ckbIllustration.isChecked() == false && ckbVector.isChecked() == false) {
                        ckbIllustration.setChecked(true);
                    }
                }
            }
        });

        ckbVector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckbVector.isChecked()) {
                    ckbPhotos.setChecked(false);
                    ckbIllustration.setChecked(false);
                    ckbAll.setChecked(false);
                } else {
                    if (ckbAll.isChecked() == false && ckbPhotos.isChecked() == false && ckbIllustration.isChecked() == false && ckbVector.isChecked() == false) {
                        ckbVector.setChecked(true);
                    }
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An interstitial ad is shown each time the filters are applied.
                AdRequestHandle.showAd(getActivity(), Constants.infoResponse.getAndroid_IntertialAdsId());
                ArrayList<String> strArray = new ArrayList<String>();

                // Entries go in a fixed order, transparent, grayscale, then colors. Example: with
                // transparent checked and red and blue selected, strColor becomes the
                // color_transparent, color_red and color_blue strings joined with commas, in that
                // order.
                if (ckbTransparent.isChecked()) {
                    strArray.add(getResources().getString(R.string.color_transparent));
                }

                if (ckbBlackAndWhite.isChecked()) {
                    strArray.add(getResources().getString(R.string.color_grayscale));
                }

                if (txtRed.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_red));
                }

                if (txtOrange.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_orange));
                }

                if (txtYellow.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_yellow));
                }

                if (txtGreen.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_green));
                }

                if (txtTurquoise.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_turquoise));
                }

                if (txtBlue.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_blue));
                }

                if (txtLilac.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_lilac));
                }

                if (txtPink.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_pink));
                }

                if (txtWhite.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_white));
                }

                if (txtGray.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_gray));
                }

                if (txtBlack.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_black));
                }

                if (txtBrown.isSelected()) {
                    strArray.add(getResources().getString(R.string.color_brown));
                }

                strColor = TextUtils.join(",", strArray);

                // Nothing chosen stores type_all instead of an empty string, which lets callApi
                // take the Unsplash path when the type is photos.
                if (strColor.isEmpty()) {
                    strColor = getResources().getString(R.string.type_all);
                }

                // If none of the four boxes is checked, strImageType keeps its earlier value.
                if (ckbAll.isChecked()) {
                    strImageType = getResources().getString(R.string.type_all);
                } else if (ckbPhotos.isChecked()) {
                    strImageType = getResources().getString(R.string.type_photos);
                } else if (ckbIllustration.isChecked()) {
                    strImageType = getResources().getString(R.string.type_illustration);
                } else if (ckbVector.isChecked()) {
                    strImageType = getResources().getString(R.string.type_vector);
                }

                callApi();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Measures the view at the parent's width with unlimited height to find its natural height,
     * then grows it from 1 pixel to that height. When the animation ends the height becomes
     * WRAP_CONTENT so later content changes can resize it.
     */
    public static void expand(final View v) {
        int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration is about one millisecond per density-independent pixel of height. Example: a
        // 300 px bar at density 2.0 animates in 150 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its last measured height to nothing and sets it GONE at the end,
     * without resetting its height; expand starts from a height of 1 anyway. Duration uses the
     * same one millisecond per dp rule as expand.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shows the placeholder in place of the grid when adapter.checkSize() returns true, and the
     * grid otherwise; called after each change to the adapter's contents.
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

    /**
     * true swaps the main layout for the error view; false restores the main layout and reruns
     * init, which starts loading again.
     */
    public void errorShow(boolean isError) {
        if (isError) {
            lvError.setVisibility(View.VISIBLE);
            lvMain.setVisibility(View.GONE);
        } else {
            lvError.setVisibility(View.GONE);
            lvMain.setVisibility(View.VISIBLE);
            init();
        }
    }

    /**
     * Retry checks the connection again: with one it shows the content and reloads through init,
     * without one it keeps the error view.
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
}
