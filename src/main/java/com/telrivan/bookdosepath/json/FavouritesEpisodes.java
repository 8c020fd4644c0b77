/*
 * Holds a list of episode entries under a status, msg and msg_th envelope, with the list stored in
 * a field named result rather than results. Each ResultBean keeps its values as strings, including
 * total_plays, published_date and length, and is_fav is its only int. No parsing happens here, so
 * callers that need numeric or date values convert them from the stored text.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class FavouritesEpisodes {

    private String status;
    private String msg;
    private String msg_th;
    /**
     * Named result in the singular, so its accessors are getResult and setResult, unlike the
     * getResults used by Event and others. Null until set.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_th(String msg_th) {
        this.msg_th = msg_th;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so entries can be created and filled without an outer FavouritesEpisodes
     * instance.
     */
    public static class ResultBean {

        /**
         * aid and station_aid are both plain strings. An entry keeps only this text and holds no
         * reference to a station object.
         */
        private String aid;
        private String station_aid;
        private String title;
        private String description;
        private String cover_image_url;
        private String file_path;
        private String published_date;
        /**
         * Held as text, so summing or sorting plays needs parsing first, and Integer.parseInt on a
         * non-numeric value throws NumberFormatException.
         */
        private String total_plays;
        private String creator_name;
        private String station_name;
        /**
         * The only int field in the entry, so it reads 0 when never set, while every String field
         * reads null.
         */
        private int is_fav;
        /**
         * Stored as text, with no format enforced here.
         */
        private String length;

        public String getAid() {
            return aid;
        }

        public String getStation_aid() {
            return station_aid;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }

        public String getFile_path() {
            return file_path;
        }

        public String getPublished_date() {
            return published_date;
        }

        public String getTotal_plays() {
            return total_plays;
        }

        public String getCreator_name() {
            return creator_name;
        }

        public String getStation_name() {
            return station_name;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public String getLength() {
            return length;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setStation_aid(String station_aid) {
            this.station_aid = station_aid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCover_image_url(String cover_image_url) {
            this.cover_image_url = cover_image_url;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public void setPublished_date(String published_date) {
            this.published_date = published_date;
        }

        public void setTotal_plays(String total_plays) {
            this.total_plays = total_plays;
        }

        public void setCreator_name(String creator_name) {
            this.creator_name = creator_name;
        }

        public void setStation_name(String station_name) {
            this.station_name = station_name;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public void setLength(String length) {
            this.length = length;
        }
    }
}
