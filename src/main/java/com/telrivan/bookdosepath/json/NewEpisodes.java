/*
 * Holds an episode listing response: two message strings, a status and a list of ResultBean
 * episodes. Every episode value, counts and percentages included, is kept as a String, so any
 * arithmetic or comparison needs parsing by the caller. Getters return what the setters stored,
 * with null for anything unset.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class NewEpisodes {

    /**
     * msg and msg_th are separate fields; setting one leaves the other null or unchanged.
     */
    private String msg;
    private String msg_th;
    private String status;
    /**
     * The setter stores the caller's list without copying, and getResult returns that same
     * reference, or null if none was set.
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

    /**
     * One episode. Every field is a String, so an absent value reads as null rather than 0 or
     * false.
     */
    public static class ResultBean {

        private String aid;
        private String station_aid;
        private String station_name;
        private String title;
        private String description;
        private String file_path;
        private String cover_image_url;
        private String published_date;
        /**
         * length, progress, progress_pct and total_plays are numeric-looking values held as text.
         * For example, a progress_pct of "45" must be parsed before use, and a null or non-numeric
         * string would make Integer.parseInt throw.
         */
        private String length;
        private String progress;
        private String progress_pct;
        private String total_plays;
        /**
         * is_fav is text too, so a caller has to compare strings rather than test a boolean.
         */
        private String is_fav;

        public String getAid() {
            return aid;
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

        public String getDescription() {
            return description;
        }

        public String getFile_path() {
            return file_path;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }

        public String getPublished_date() {
            return published_date;
        }

        /**
         * Returns the text unchanged; no unit or format is applied here.
         */
        public String getLength() {
            return length;
        }

        public String getProgress() {
            return progress;
        }

        public String getProgress_pct() {
            return progress_pct;
        }

        public String getTotal_plays() {
            return total_plays;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public void setAid(String aid) {
            this.aid = aid;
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

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public void setCover_image_url(String cover_image_url) {
            this.cover_image_url = cover_image_url;
        }

        public void setPublished_date(String published_date) {
            this.published_date = published_date;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setProgress_pct(String progress_pct) {
            this.progress_pct = progress_pct;
        }

        public void setTotal_plays(String total_plays) {
            this.total_plays = total_plays;
        }

        public void setIs_fav(String is_fav) {
            this.is_fav = is_fav;
        }
    }
}
