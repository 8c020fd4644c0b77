/*
 * Holds a status, a msg and a list of ResultBean items, each with a cover image path, a created
 * date, an id and a title, all as Strings with no logic.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class Recommended {

    private String status;
    private String msg;
    /**
     * Null until set; a null list and an empty list are different states, and callers must handle
     * both.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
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

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String cover_image_actual;
        private String created_date;
        /**
         * Read and written only through getNews_id and setNews_id, so a search for getAid or
         * setAid finds nothing; the field name and the accessor names differ.
         */
        private String aid;
        private String title;

        public String getCover_image_actual() {
            return cover_image_actual;
        }

        public String getCreated_date() {
            return created_date;
        }

        public String getNews_id() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public void setCover_image_actual(String cover_image_actual) {
            this.cover_image_actual = cover_image_actual;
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
