/*
 * Holds a reply made of msg and status strings plus a list of ResultBean items. Each item
 * describes one reserved entry with ids, a queue text, availability flags, a reserved date, a
 * cover path, a status and three button texts. All members are plain fields with getters and
 * setters, and the button texts are stored as received. Nothing here decides which buttons show.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class ReserveAndBorrowReturn {

    private String msg;
    private String status;
    /**
     * The getter returns the same list reference, so callers that sort or remove entries change
     * what later readers of this object see.
     */
    private List<ResultBean> results;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResults() {
        return results;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    public static class ResultBean {

        /**
         * Both ids here are ints, so a missing one reads as 0 and cannot be told apart from a real
         * id of 0.
         */
        private int product_id;
        private String queue_text;
        /**
         * is_next_queue and is_available_now are ints, not booleans; any value is accepted, and
         * nothing keeps them consistent with status.
         */
        private int is_next_queue;
        /**
         * btn_reject, btn_confirm and btn_cancel are separate Strings; any one of them can be null
         * while the others are set.
         */
        private String btn_reject;
        private int is_available_now;
        private String reserved_date;
        private String btn_confirm;
        private String title;
        private String btn_cancel;
        private String cover_file_path;
        /**
         * An int, unlike the outer String status, so getStatus() returns a different type
         * depending on which object it is called on.
         */
        private int status;
        private int product_copy_id;

        public int getProduct_id() {
            return product_id;
        }

        public String getQueue_text() {
            return queue_text;
        }

        public int getIs_next_queue() {
            return is_next_queue;
        }

        public String getBtn_reject() {
            return btn_reject;
        }

        public int getIs_available_now() {
            return is_available_now;
        }

        public String getReserved_date() {
            return reserved_date;
        }

        public String getBtn_confirm() {
            return btn_confirm;
        }

        public String getTitle() {
            return title;
        }

        public String getBtn_cancel() {
            return btn_cancel;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public int getStatus() {
            return status;
        }

        public int getProduct_copy_id() {
            return product_copy_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setQueue_text(String queue_text) {
            this.queue_text = queue_text;
        }

        public void setIs_next_queue(int is_next_queue) {
            this.is_next_queue = is_next_queue;
        }

        public void setBtn_reject(String btn_reject) {
            this.btn_reject = btn_reject;
        }

        public void setIs_available_now(int is_available_now) {
            this.is_available_now = is_available_now;
        }

        public void setReserved_date(String reserved_date) {
            this.reserved_date = reserved_date;
        }

        public void setBtn_confirm(String btn_confirm) {
            this.btn_confirm = btn_confirm;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBtn_cancel(String btn_cancel) {
            this.btn_cancel = btn_cancel;
        }

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setProduct_copy_id(int product_copy_id) {
            this.product_copy_id = product_copy_id;
        }
    }
}
