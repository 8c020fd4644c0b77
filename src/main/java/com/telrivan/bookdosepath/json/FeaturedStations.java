/*
 * Holds a list of station entries under a msg, msg_th and status envelope. Each ResultBean carries
 * an aid, station_name, creator_name, cover image URL and last episode date. It keeps is_featured,
 * total_ep and total_followers as strings and is_fav as an int. Accessors are direct reads and
 * writes, so no counts are derived or validated here.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class FeaturedStations {

    private String msg;
    private String msg_th;
    private String status;
    /**
     * Stored under the singular name result and read through getResult. Stays null until setResult
     * is called.
     */
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_th(String msg_th) {
        this.msg_th = msg_th;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String aid;
        private String station_name;
        /**
         * A String, so any check of whether a station is featured compares text rather than a
         * boolean; this class does not interpret the value.
         */
        private String is_featured;
        /**
         * total_ep and total_followers are text, so adding or comparing them needs parsing first.
         */
        private String total_ep;
        private String total_followers;
        private String cover_image_url;
        private String last_episode_published_date;
        private String creator_name;
        /**
         * Unlike is_featured, this flag is an int, so the two flag fields in the same entry use
         * different types.
         */
        private int is_fav;

        public String getAid() {
            return aid;
        }

        public String getStation_name() {
            return station_name;
        }

        public String getIs_featured() {
            return is_featured;
        }

        public String getTotal_ep() {
            return total_ep;
        }

        public String getTotal_followers() {
            return total_followers;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }

        public String getLast_episode_published_date() {
            return last_episode_published_date;
        }

        public String getCreator_name() {
            return creator_name;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setStation_name(String station_name) {
            this.station_name = station_name;
        }

        public void setIs_featured(String is_featured) {
            this.is_featured = is_featured;
        }

        public void setTotal_ep(String total_ep) {
            this.total_ep = total_ep;
        }

        public void setTotal_followers(String total_followers) {
            this.total_followers = total_followers;
        }

        public void setCover_image_url(String cover_image_url) {
            this.cover_image_url = cover_image_url;
        }

        public void setLast_episode_published_date(String last_episode_published_date) {
            this.last_episode_published_date = last_episode_published_date;
        }

        public void setCreator_name(String creator_name) {
            this.creator_name = creator_name;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }
    }
}
