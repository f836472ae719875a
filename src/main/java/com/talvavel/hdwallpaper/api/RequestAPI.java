/*
 * Declares two Retrofit GET calls; each returns a Call that the caller runs, and Gson turns the
 * JSON body into the reply model. Query values are added to the URL by name, and Retrofit leaves
 * out any parameter passed as null, so a caller can omit q or colors by passing null.
 */
package com.talvavel.hdwallpaper.api;

import com.talvavel.hdwallpaper.pojo.PixabayResponse;
import com.talvavel.hdwallpaper.pojo.UnSplashResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Unsplash photo search and the Pixabay image search; each Retrofit instance calls the one its
 * base URL serves.
 */
public interface RequestAPI {
    /**
     * All five parameters are strings, so per_page goes in as text, for example "30".
     */
    @GET("search/photos")
    Call<UnSplashResponse> getUnSPlash(@Query("client_id") String key, @Query("query") String query,
                                       @Query("orientation") String orientation, @Query("order_by") String orderBy,
                                       @Query("per_page") String perPage);

    /**
     * The int and boolean values are written as text, so editors_choice appears as true or false.
     */
    @GET("api/")
    Call<PixabayResponse> getPixaBay(@Query("key") String key, @Query("category") String category,
                                     @Query("image_type") String imageType, @Query("per_page") int perPage,
                                     @Query("page") int page, @Query("q") String q, @Query("colors") String colors,
                                     @Query("orientation") String orientation, @Query("order") String order,
                                     @Query("editors_choice") boolean editorsChoice, @Query("safesearch") boolean safeSearch);
}
