package com.talvavel.hdwallpaper.utils;

import com.talvavel.hdwallpaper.pojo.AppInfoResponse;

/**
 * Intent and preference keys, the settings read at start, and the image APIs' keys and counters.
 */
public class Constants {
    public static final String lastImage = "lastImage";
    public static final String likeArray = "likeArray";
    public static final String array = "array";
    public static final String object = "object";
    public static final String position = "position";
    public static final String category = "category";
    public static final String QUERY = "query";

    /**
     * The photographer dialog's Browse opens the platform value, so it is the site's URL.
     */
    public static final String unSplashWhichPlatform = "https://unsplash.com";
    public static final String unSplashWebLink = "unsplash.com";
    public static final String pixaBayWhichPlatform = "https://pixabay.com";
    public static final String pixaBayWebLink = "pixabay.com";

    /**
     * Base URLs of the two image APIs, read when an activity is created; a run or a test may point
     * them elsewhere.
     */
    public static String unSplashBaseUrl = "https://api.unsplash.com/";
    public static String pixaBayBaseUrl = "https://pixabay.com/";

    /**
     * Set by the splash screen from the "appInfo" node.
     */
    public static AppInfoResponse infoResponse;

    public static String[] unSplashKeyArray = {};
    public static String[] pixaBayKeyArray = {};
    /**
     * The current counts advance on each response; the total counts hold the last key index.
     */
    public static int unSplashCurrentCount = 0;
    public static int pixaBayCurrentCount = 0;
    public static int unSplashTotalCount = 0;
    public static int pixaBayTotalCount = 0;
}
