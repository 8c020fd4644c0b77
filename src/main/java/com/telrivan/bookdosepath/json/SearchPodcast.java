/*
 * Holds one podcast search reply as plain data. A top-level message pair and status surround a
 * single result, and that result carries two independent lists: matching episodes and matching
 * stations. The nested classes only store values and never check, convert or link anything. Each
 * getter returns exactly what was last set: null for unset objects and lists, and 0 for an unset
 * int. An episode carries its station only as the strings station_aid and station_name, not as a
 * reference to a Stations entry.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class SearchPodcast {

    /**
     * msg_th is a separate field, not derived from msg, so each must be set on its own.
     */
    private String msg;
    private String msg_th;
    /**
     * A single object, not a list, and null until set, so a caller reading
     * getResult().getEpisodes() must guard both levels.
     */
    private ResultBean result;
    /**
     * Status is a String, so any check by callers is a string comparison, not a numeric one.
     */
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
     * Either list may be null or empty independently of the other, and their sizes are unrelated.
     */
    public static class ResultBean {
        private List<Episodes> episodes;
        private List<Stations> stations;

        public List<Episodes> getEpisodes() {
            return episodes;
        }

        public List<Stations> getStations() {
            return stations;
        }

        public void setEpisodes(List<Episodes> episodes) {
            this.episodes = episodes;
        }

        public void setStations(List<Stations> stations) {
            this.stations = stations;
        }

        /**
         * Lengths and dates are kept as the raw strings received, so sorting or arithmetic on them
         * needs parsing by the caller.
         */
        public static class Episodes {

            private String aid;
            private String description;
            private String file_path;
            /**
             * is_fav is the only numeric field here; when absent it reads as 0, the same as an
             * explicit 0.
             */
            private int is_fav;
            private String length;
            private String published_date;
            /**
             * Ties the episode to a station only by this id string; nothing here looks it up in
             * the stations list.
             */
            private String station_aid;
            private String station_name;
            private String title;

            public String getAid() {
                return aid;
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

            public String getPublished_date() {
                return published_date;
            }

            public String getStation_aid() {
                return station_aid;
            }

            public String getStation_name() {
                return station_name;
            }

            public String getTitle() {
                return title;
            }

            public void setAid(String aid) {
                this.aid = aid;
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

            public void setPublished_date(String published_date) {
                this.published_date = published_date;
            }

            public void setStation_aid(String station_aid) {
                this.station_aid = station_aid;
            }

            public void setStation_name(String station_name) {
                this.station_name = station_name;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Unlike Station.ResultBean this class has no cover_image_url field, and the two are
         * separate classes, so a change to one shape does not carry over to the other.
         */
        public static class Stations {

            private String aid;
            private String creator_name;
            /**
             * Stored as an int while is_featured is a String, so the two flags are read and
             * compared differently.
             */
            private int is_fav;
            private String is_featured;
            private String last_episode_published_date;
            private String station_name;
            /**
             * Counts are held as strings, so "12" must be parsed before any numeric comparison;
             * compared as strings, "9" sorts after "12".
             */
            private String total_ep;
            private String total_followers;

            public String getAid() {
                return aid;
            }

            public String getCreator_name() {
                return creator_name;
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

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setCreator_name(String creator_name) {
                this.creator_name = creator_name;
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
        }
    }
}
