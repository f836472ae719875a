/*
 * Keeps one interstitial ad and one rewarded video ad in static fields shared by every screen.
 * Each show method displays its ad only once that ad has finished loading, then always starts a
 * fresh load. A call made too early therefore shows nothing, and the load already under way is
 * replaced by a new one.
 */
package com.talvavel.hdwallpaper.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Interstitial and rewarded video ads: init loads one, show shows it once loaded and loads the
 * next.
 */
public class AdRequestHandle {
    /**
     * Static, so it outlives the screen that made it; the next init call replaces it.
     */
    private static InterstitialAd interstitialAd;
    private static RewardedVideoAd rewardedVideoAd;

    public static void initAd(Context context, String adId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showAd(Context context, String adId) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // Runs whether or not an ad was shown, so each call leaves a new ad loading for the next.
        initAd(context, adId);
    }

    public static void initRewardedVideoAd(Context context, String adId) {
        // Fetches the given unit into the SDK's rewarded video object; isLoaded stays false until
        // that fetch finishes.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.loadAd(adId, new AdRequest.Builder().build());
    }

    public static void showRewardedVideoAd(Context context, String adId) {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
        initRewardedVideoAd(context, adId);
    }
}
