/*
 * Shows one Pixabay item in a TouchImageView. newInstance stores the item in the argument bundle.
 * onCreateView binds views through ButterKnife and loads the preview URL with Picasso; once that
 * succeeds, it loads the webformat URL with Glide, using the preview as both placeholder and error
 * image. onDestroyView releases the binding made in onCreateView.
 */
package com.talvavel.hdwallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.baseclass.BaseFragment;
import com.talvavel.hdwallpaper.pojo.PixabayResponse;
import com.talvavel.hdwallpaper.utils.Constants;
import com.talvavel.hdwallpaper.widget.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window imgDisplay is null.
     */
    Unbinder unbinder;

    @BindView(R.id.imgDisplay)
    TouchImageView imgDisplay;


    public static ImageFragment newInstance(PixabayResponse.Data obj) {

        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        // The Data object goes in as a Parcelable and is read back in onCreateView under the same
        // Constants.object key.
        bundle.putParcelable(Constants.object, obj);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Throws if the fragment was created without arguments or the data is absent. The
        // arguments are kept, so a view made again (a restored screen, say) reads the same data.
        PixabayResponse.Data data = getArguments().getParcelable(Constants.object);

        // Show the small preview first, then swap in the larger image once it has loaded
        Picasso.get()
                .load(data.getPreviewURL())
                .placeholder(getActivity().getResources().getDrawable(R.drawable.bg_splash))
                .into(imgDisplay, new Callback() {
                    @Override
                    public void onSuccess() {

                        // Runs asynchronously after Picasso finishes, when the fragment may
                        // already be detached. Any exception, such as Glide.with failing once the
                        // activity is gone, is printed and swallowed, and the preview stays on
                        // screen.
                        try {
                            RequestOptions requestOptions = new RequestOptions();
                            // The current drawable is the preview Picasso has just set, so the
                            // view keeps showing it while the larger image loads and if that load
                            // fails.
                            requestOptions.placeholder(imgDisplay.getDrawable());
                            requestOptions.error(imgDisplay.getDrawable());

                            // applyDefaultRequestOptions changes the defaults on the
                            // RequestManager tied to this activity, so these options also apply to
                            // later loads made through it.
                            Glide.with(getActivity())
                                    .applyDefaultRequestOptions(requestOptions)
                                    .load(data.getWebformatURL()).into(imgDisplay);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

}
