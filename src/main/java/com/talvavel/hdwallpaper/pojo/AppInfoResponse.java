/*
 * Gson model for an app configuration response. It holds several ad IDs, the PixabayId and
 * unsplashId values, an update message, share text and an isLiveWPLive flag. Each field is filled
 * only from the JSON key in its @SerializedName, so renaming a Java field leaves parsing
 * unchanged, while editing an annotation value changes which key is read. @Expose matters only if
 * the Gson instance is built with excludeFieldsWithoutExposeAnnotation; in that case a field
 * without it is skipped.
 */
package com.talvavel.hdwallpaper.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfoResponse {
    /**
     * The JSON key uses an underscore and a different case from the field name, and only the key
     * must match the server.
     */
    @SerializedName("android_bannerAdsId")
    @Expose
    private String androidBannerAdsId;

    /**
     * The android_-prefixed keys are separate from the unprefixed VideoAdsId, IntertialAdsId and
     * bannerAdsId keys below; each field is filled only from its exact key.
     */
    @SerializedName("android_VideoAdsId")
    @Expose
    private String android_VideoAdsId;

    @SerializedName("android_IntertialAdsId")
    @Expose
    private String android_IntertialAdsId;

    @SerializedName("VideoAdsId")
    @Expose
    private String videoAdsId;

    @SerializedName("IntertialAdsId")
    @Expose
    private String intertialAdsId;

    @SerializedName("bannerAdsId")
    @Expose
    private String bannerAdsId;

    /**
     * A key missing from the JSON leaves its String field null, and the getter returns that null.
     */
    @SerializedName("PixabayId")
    @Expose
    private String pixabayId;


    @SerializedName("unsplashId")
    @Expose
    private String unsplashId;

    @SerializedName("updateMsg")
    @Expose
    private String updateMsg;

    @SerializedName("shareText")
    @Expose
    private String shareText;

    /**
     * Declared as int, so a missing key leaves 0, and a JSON boolean or a non-numeric string makes
     * Gson throw during parsing.
     */
    @SerializedName("isLiveWPLive")
    @Expose
    private int isLiveWPLive;

    @SerializedName("fdAdsId")
    @Expose
    private String fdAdsId;

    /**
     * Accessor names follow the field spelling, so getAndroid_VideoAdsId returns the value read
     * from the android_VideoAdsId key.
     */
    public String getAndroid_VideoAdsId() {
        return android_VideoAdsId;
    }

    public void setAndroid_VideoAdsId(String android_VideoAdsId) {
        this.android_VideoAdsId = android_VideoAdsId;
    }

    public String getAndroid_IntertialAdsId() {
        return android_IntertialAdsId;
    }

    public void setAndroid_IntertialAdsId(String android_IntertialAdsId) {
        this.android_IntertialAdsId = android_IntertialAdsId;
    }

    public String getAndroidBannerAdsId() {
        return androidBannerAdsId;
    }

    public void setAndroidBannerAdsId(String androidBannerAdsId) {
        this.androidBannerAdsId = androidBannerAdsId;
    }

    public String getPixabayId() {
        return pixabayId;
    }

    public void setPixabayId(String pixabayId) {
        this.pixabayId = pixabayId;
    }

    public int getIsLiveWPLive() {
        return isLiveWPLive;
    }

    public void setIsLiveWPLive(int isLiveWPLive) {
        this.isLiveWPLive = isLiveWPLive;
    }

    public String getVideoAdsId() {
        return videoAdsId;
    }

    public void setVideoAdsId(String videoAdsId) {
        this.videoAdsId = videoAdsId;
    }

    public String getBannerAdsId() {
        return bannerAdsId;
    }

    public void setBannerAdsId(String bannerAdsId) {
        this.bannerAdsId = bannerAdsId;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getUnsplashId() {
        return unsplashId;
    }

    public void setUnsplashId(String unsplashId) {
        this.unsplashId = unsplashId;
    }

    public String getIntertialAdsId() {
        return intertialAdsId;
    }

    public void setIntertialAdsId(String intertialAdsId) {
        this.intertialAdsId = intertialAdsId;
    }

    /**
     * Read from the fdAdsId key; like the other String getters, it returns null when the response
     * omits the key.
     */
    public String getFdAdsId() {
        return fdAdsId;
    }

    public void setFdAdsId(String fdAdsId) {
        this.fdAdsId = fdAdsId;
    }

}
