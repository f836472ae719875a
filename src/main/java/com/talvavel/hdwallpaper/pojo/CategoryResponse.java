/*
 * Gives each category entry a Parcelable form, so one can travel in an Intent extra between
 * screens. Gson fills the private fields after the no-argument constructor runs. The Parcel
 * constructor reads the same six strings back in the order writeToParcel writes them.
 */
package com.talvavel.hdwallpaper.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gson models of the "category" database node.
 */
public class CategoryResponse {

    /**
     * One child of the node. searchQuery is a comma-separated list of search terms; query, when
     * set, is a fixed search that hides the filter.
     */
    public static class Category implements Parcelable {
        private String title;
        private String subTitle;
        private String img;
        private String searchQuery;
        private String query;
        private String category;

        /**
         * Used when the object is built from data, before its fields are filled.
         */
        public Category() {
        }

        /**
         * The read order must match writeToParcel exactly; a field added to one and not the other
         * shifts every later value.
         */
        protected Category(Parcel in) {
            title = in.readString();
            subTitle = in.readString();
            img = in.readString();
            searchQuery = in.readString();
            query = in.readString();
            category = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(subTitle);
            dest.writeString(img);
            dest.writeString(searchQuery);
            dest.writeString(query);
            dest.writeString(category);
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        public static final Creator<Category> CREATOR = new Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel in) {
                return new Category(in);
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getImg() {
            return img;
        }

        /**
         * The only setter, so a caller can swap the cover image after loading; every other field
         * stays as filled.
         */
        public void setImg(String img) {
            this.img = img;
        }

        public String getSearchQuery() {
            return searchQuery;
        }

        public String getQuery() {
            return query;
        }

        public String getCategory() {
            return category;
        }
    }
}
