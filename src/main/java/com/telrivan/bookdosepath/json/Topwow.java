/*
 * Holds a list reply of items shaped like TalkTown's, each with a thumbnail, date, id and title
 * plus a total_wow count, around a message and status. Its ResultBean is a separate class from
 * TalkTown's, so one cannot be assigned to the other.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class Topwow {

    private String msg;
    private String status;
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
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

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResultBean {

        private String cover_image_thumb_sq;
        private String created_date;
        private String aid;
        private String title;
        /**
         * total_wow is a string; compared as text "10" sorts before "9", so parse it before
         * ordering by count.
         */
        private String total_wow;

        public String getCover_image_thumb_sq() {
            return cover_image_thumb_sq;
        }

        public String getCreated_date() {
            return created_date;
        }

        /**
         * As in TalkTown, the News_id accessors read and write the field aid, and aid has no
         * getter of its own.
         */
        public String getNews_id() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal_wow() {
            return total_wow;
        }

        public void setCover_image_thumb_sq(String cover_image_thumb_sq) {
            this.cover_image_thumb_sq = cover_image_thumb_sq;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public void setNews_id(String aid) {
            this.aid = aid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_wow(String total_wow) {
            this.total_wow = total_wow;
        }
    }
}
