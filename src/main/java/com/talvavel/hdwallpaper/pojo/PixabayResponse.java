/*
 * Holds the hits from one reply; Gson fills hits from the JSON array of that name and leaves it
 * null when the reply has none. Data is the item type passed between adapters, pages and the liked
 * list, and it can be parcelled into Intents. whichPlatform, webLink, likeId and isSelected go
 * beyond Pixabay's hit fields and are set by the app.
 */
package com.talvavel.hdwallpaper.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Gson model of the Pixabay image search reply. The liked list is stored as this model's JSON, and
 * Unsplash results are copied into its Data so that every screen handles one item type.
 */
public class PixabayResponse {
    private ArrayList<Data> hits;

    public ArrayList<Data> getHits() {
        return hits;
    }

    /**
     * Lets a reply be built from another source, such as converted Unsplash results.
     */
    public void setHits(ArrayList<Data> hits) {
        this.hits = hits;
    }

    /**
     * One image: Pixabay's hit fields, plus the platform, its link, the id that likes are matched
     * by, and whether it is liked.
     */
    public static class Data implements Parcelable {
        /**
         * Set only by Gson or the Parcel constructor; there is no setter, so items built by hand
         * keep 0.
         */
        private int id;
        private String tags;
        private String previewURL;
        private String webformatURL;
        private String largeImageURL;
        private String imageURL;
        private int imageWidth;
        private int imageHeight;
        private String user;
        private String whichPlatform;
        private String webLink;
        private String likeId;
        /**
         * Public so adapters read it directly; Gson reads and writes it like the private fields,
         * under the name isSelected.
         */
        public boolean isSelected;

        public Data() {
        }

        /**
         * The read order mirrors writeToParcel field by field; ints sit among the strings, so
         * swapping a readInt and a readString would misread everything after it.
         */
        protected Data(Parcel in) {
            id = in.readInt();
            tags = in.readString();
            previewURL = in.readString();
            webformatURL = in.readString();
            largeImageURL = in.readString();
            imageURL = in.readString();
            imageWidth = in.readInt();
            imageHeight = in.readInt();
            user = in.readString();
            whichPlatform = in.readString();
            webLink = in.readString();
            likeId = in.readString();
            // Stored as a byte: 1 for true, 0 for false.
            isSelected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(tags);
            dest.writeString(previewURL);
            dest.writeString(webformatURL);
            dest.writeString(largeImageURL);
            dest.writeString(imageURL);
            dest.writeInt(imageWidth);
            dest.writeInt(imageHeight);
            dest.writeString(user);
            dest.writeString(whichPlatform);
            dest.writeString(webLink);
            dest.writeString(likeId);
            // Written last, to match the final read in the Parcel constructor.
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getPreviewURL() {
            return previewURL;
        }

        public void setPreviewURL(String previewURL) {
            this.previewURL = previewURL;
        }

        public String getWebformatURL() {
            return webformatURL;
        }

        public void setWebformatURL(String webformatURL) {
            this.webformatURL = webformatURL;
        }

        public String getLargeImageURL() {
            return largeImageURL;
        }

        public void setLargeImageURL(String largeImageURL) {
            this.largeImageURL = largeImageURL;
        }

        /**
         * imageURL, imageWidth and imageHeight have setters but no getters, so they are carried,
         * parcelled and serialized but never read back through this class.
         */
        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getWhichPlatform() {
            return whichPlatform;
        }

        public void setWhichPlatform(String whichPlatform) {
            this.whichPlatform = whichPlatform;
        }

        public String getWebLink() {
            return webLink;
        }

        public void setWebLink(String webLink) {
            this.webLink = webLink;
        }

        /**
         * SubCategoryListAdapter.setFav compares this with equals, so each image's likeId must be
         * unique across both platforms for a like to mark only that image.
         */
        public String getLikeId() {
            return likeId;
        }

        public void setLikeId(String likeId) {
            this.likeId = likeId;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
