/*
 * Holds a list response made of message texts, a status string and a list of ResultBean article
 * entries, through plain getters and setters with no logic. Counts such as total_view and
 * total_comment are kept as strings, so callers have to parse them before doing any arithmetic.
 * The field names use snake case as they stand, which matches JSON keys of the same spelling when
 * a name-based mapper fills the object.
 */
package com.telrivan.bookdosepath.adapter;

import java.util.List;

public class NewsMyshelf {


    private String msg;
    private String msg_th;
    /**
     * Null until setResult is called or a mapper fills it; it is not initialised to an empty list.
     */
    private List<ResultBean> result;
    /**
     * A plain string; this class does not compare it against any success value.
     */
    private String status;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public List<ResultBean> getResult() {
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

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One article entry; every field, including the ids, the read time and the date text, is a
     * string that is stored and returned unchanged.
     */
    public static class ResultBean {

        private String aid;
        private String title;
        private String desc_short;
        private String thumbnail;
        private String cover_image_file_type;
        private String read_time;
        private String cid;
        private String upload_path;
        /**
         * Stored as text, so a value such as "12" has to be parsed to an integer by the caller
         * before it can be compared or added.
         */
        private String total_view;
        private String total_comment;
        private String total_share;
        private String title_short;
        private String publish_date_txt;

        public String getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc_short() {
            return desc_short;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getCover_image_file_type() {
            return cover_image_file_type;
        }

        public String getRead_time() {
            return read_time;
        }

        public String getCid() {
            return cid;
        }

        public String getUpload_path() {
            return upload_path;
        }

        public String getTotal_view() {
            return total_view;
        }

        public String getTotal_comment() {
            return total_comment;
        }

        public String getTotal_share() {
            return total_share;
        }

        public String getTitle_short() {
            return title_short;
        }

        public String getPublish_date_txt() {
            return publish_date_txt;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc_short(String desc_short) {
            this.desc_short = desc_short;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setCover_image_file_type(String cover_image_file_type) {
            this.cover_image_file_type = cover_image_file_type;
        }

        public void setRead_time(String read_time) {
            this.read_time = read_time;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setUpload_path(String upload_path) {
            this.upload_path = upload_path;
        }

        public void setTotal_view(String total_view) {
            this.total_view = total_view;
        }

        public void setTotal_comment(String total_comment) {
            this.total_comment = total_comment;
        }

        public void setTotal_share(String total_share) {
            this.total_share = total_share;
        }

        public void setTitle_short(String title_short) {
            this.title_short = title_short;
        }

        public void setPublish_date_txt(String publish_date_txt) {
            this.publish_date_txt = publish_date_txt;
        }
    }
}
