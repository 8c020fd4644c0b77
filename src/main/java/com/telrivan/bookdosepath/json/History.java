/*
 * Holds a status, msg and a list of ResultBean entries, each tying a product_copy_id and a
 * product_id to a title and cover_file_path. Both ids are ints that default to 0 when unset, so a
 * 0 cannot be told apart from a missing value.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class History {

    private String status;
    private String msg;
    /**
     * Null until setResults runs. The getter hands back the same list object, so callers that
     * modify it change this instance.
     */
    private List<ResultBean> results;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResults() {
        return results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    public static class ResultBean {

        /**
         * Kept apart from product_id. Nothing here enforces uniqueness, so one product_id can
         * appear with several product_copy_id values.
         */
        private int product_copy_id;
        private int product_id;
        private String title;
        private String cover_file_path;

        public int getProduct_copy_id() {
            return product_copy_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public void setProduct_copy_id(int product_copy_id) {
            this.product_copy_id = product_copy_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }
    }
}
