/*
 * Gson fills these classes by field name from the search reply and skips every JSON key with no
 * matching field; with no setters, they are read-only once parsed.
 */
package com.talvavel.hdwallpaper.pojo;

import java.util.List;

/**
 * Gson model of the Unsplash photo search reply: only the fields the app reads.
 */
public class UnSplashResponse {
    /**
     * Null if the reply has no results key.
     */
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        private String id;
        private int width;
        private int height;
        /**
         * Nested objects are null when their key is missing, so urls and user must be checked
         * before calling getSmall or getUsername.
         */
        private Urls urls;
        private User user;
        /**
         * A list of objects that each carry a title, not plain strings; joining them into one tag
         * string is up to the caller.
         */
        private List<Tag> tags;

        public String getId() {
            return id;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public Urls getUrls() {
            return urls;
        }

        public User getUser() {
            return user;
        }

        public List<Tag> getTags() {
            return tags;
        }
    }

    public static class Urls {
        private String small;
        private String thumb;
        private String regular;
        private String full;

        public String getSmall() {
            return small;
        }

        public String getThumb() {
            return thumb;
        }

        public String getRegular() {
            return regular;
        }

        public String getFull() {
            return full;
        }
    }

    public static class User {
        private String username;

        public String getUsername() {
            return username;
        }
    }

    public static class Tag {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
