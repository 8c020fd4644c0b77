/*
 * Holds a list reply of items, each with a thumbnail, a creation date, an id and a title, around a
 * message and status. Unlike Station or Vote there is no msg_th field here.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class TalkTown {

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
        /**
         * The date is kept as the received string, so ordering by date needs parsing unless the
         * format happens to sort as text.
         */
        private String created_date;
        private String aid;
        private String title;

        public String getCover_image_thumb_sq() {
            return cover_image_thumb_sq;
        }

        public String getCreated_date() {
            return created_date;
        }

        /**
         * The accessors named News_id read and write the field aid; there is no getAid, so aid is
         * reached only through these two.
         */
        public String getNews_id() {
            return aid;
        }

        public String getTitle() {
            return title;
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
    }
}
