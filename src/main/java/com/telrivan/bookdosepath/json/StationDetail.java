/*
 * Holds one station's detail reply: a message pair and status around a single result that pairs
 * the station's own data with a list of its episodes. Everything is stored as set, with no
 * validation or conversion; unset objects and lists read as null and unset ints as 0. These
 * episodes carry playback fields (length in seconds, progress, total plays) that the search
 * reply's episodes lack. The station adds a description and a category list. So these classes are
 * not interchangeable with the similarly named ones in the other replies.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class StationDetail {

    private String msg;
    private String msg_th;
    /**
     * A single object, not a list; callers reach the station through getResult().getStations(),
     * and either step may return null.
     */
    private ResultBean result;
    private String status;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_th(String msg_th) {
        this.msg_th = msg_th;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The station and its episodes are set separately, and nothing ties the episode list to the
     * station object.
     */
    public static class ResultBean {

        /**
         * The field is named station, in the singular, while its accessors are getStations and
         * setStations; they read and write this one object, not a list.
         */
        private Stations station;
        private List<Episodes> episodes;
        public List<Episodes> getEpisodes() {
            return episodes;
        }

        public Stations getStations() {
            return station;
        }

        public void setEpisodes(List<Episodes> episodes) {
            this.episodes = episodes;
        }

        /**
         * Replaces the station object as a whole; the episode list is left as it was.
         */
        public void setStations(Stations stations) {
            this.station = stations;
        }

        /**
         * Unlike SearchPodcast's Episodes this class has no station fields, because the station is
         * given once in the enclosing result.
         */
        public static class Episodes {

            private String aid;
            private String cover_image_url;
            private String description;
            private String file_path;
            private int is_fav;
            /**
             * Length is held twice, as length and as length_in_seconds, both strings; nothing here
             * keeps them consistent or converts either to a number.
             */
            private String length;
            private String length_in_seconds;
            /**
             * progress is an int and reads 0 when unset, so an absent value and an explicit 0 look
             * the same.
             */
            private int progress;
            private String published_date;
            private String title;
            /**
             * total_plays is a string, so "1000" and "999" must be parsed before comparing;
             * compared as strings, "1000" sorts first.
             */
            private String total_plays;

            public String getAid() {
                return aid;
            }

            public String getCover_image_url() {
                return cover_image_url;
            }

            public String getDescription() {
                return description;
            }

            public String getFile_path() {
                return file_path;
            }

            public int getIs_fav() {
                return is_fav;
            }

            public String getLength() {
                return length;
            }

            public String getLength_in_seconds() {
                return length_in_seconds;
            }

            public int getProgress() {
                return progress;
            }

            public String getPublished_date() {
                return published_date;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal_plays() {
                return total_plays;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setCover_image_url(String cover_image_url) {
                this.cover_image_url = cover_image_url;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setFile_path(String file_path) {
                this.file_path = file_path;
            }

            public void setIs_fav(int is_fav) {
                this.is_fav = is_fav;
            }

            public void setLength(String length) {
                this.length = length;
            }

            public void setLength_in_seconds(String length_in_seconds) {
                this.length_in_seconds = length_in_seconds;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public void setPublished_date(String published_date) {
                this.published_date = published_date;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal_plays(String total_plays) {
                this.total_plays = total_plays;
            }
        }

        /**
         * Has the station list entry's fields plus description and category_list.
         */
        public static class Stations {

            private String aid;
            private String cover_image_url;
            private String creator_name;
            private String description;
            /**
             * is_fav is numeric while is_featured is a String, so the two flags are tested
             * differently.
             */
            private int is_fav;
            private String is_featured;
            private String last_episode_published_date;
            private String station_name;
            private String total_ep;
            private String total_followers;
            /**
             * Categories are plain strings; the list is null when absent, so callers must guard
             * before iterating, and duplicates stay as given.
             */
            private List<String> category_list;

            public String getAid() {
                return aid;
            }

            public String getCover_image_url() {
                return cover_image_url;
            }

            public String getCreator_name() {
                return creator_name;
            }

            public String getDescription() {
                return description;
            }

            public int getIs_fav() {
                return is_fav;
            }

            public String getIs_featured() {
                return is_featured;
            }

            public String getLast_episode_published_date() {
                return last_episode_published_date;
            }

            public String getStation_name() {
                return station_name;
            }

            public String getTotal_ep() {
                return total_ep;
            }

            public String getTotal_followers() {
                return total_followers;
            }

            public List<String> getCategory_list() {
                return category_list;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setCover_image_url(String cover_image_url) {
                this.cover_image_url = cover_image_url;
            }

            public void setCreator_name(String creator_name) {
                this.creator_name = creator_name;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setIs_fav(int is_fav) {
                this.is_fav = is_fav;
            }

            public void setIs_featured(String is_featured) {
                this.is_featured = is_featured;
            }

            public void setLast_episode_published_date(String last_episode_published_date) {
                this.last_episode_published_date = last_episode_published_date;
            }

            public void setStation_name(String station_name) {
                this.station_name = station_name;
            }

            public void setTotal_ep(String total_ep) {
                this.total_ep = total_ep;
            }

            public void setTotal_followers(String total_followers) {
                this.total_followers = total_followers;
            }

            public void setCategory_list(List<String> category_list) {
                this.category_list = category_list;
            }
        }
    }


}
