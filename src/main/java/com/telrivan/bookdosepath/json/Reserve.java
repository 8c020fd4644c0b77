/*
 * Holds a reserve reply: status and msg strings plus a list of ResultBean items, each describing
 * one title with its ids, cover, type, rental period, counts and queue positions. Every member is
 * a plain field with a getter and setter. Nothing computes, orders or checks these values, so the
 * class enforces no queue or availability rule.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class Reserve
{
    private String status;
    private String msg;
    /**
     * Named result, while ReserveAndBorrowReturn names its list results; the two classes cannot be
     * used in place of each other.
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

        /**
         * Flag-like ints such as is_on_myshelf and is_available have no enum or boolean type here,
         * so any int is accepted and an unset one reads as 0.
         */
        private int is_on_myshelf;
        private String copy_aid;
        private String cover_image;
        private String type;
        private String product_type_aid;
        private int is_available;
        /**
         * An int, while the other ids here (copy_aid, product_type_aid and user_aid) are Strings,
         * so comparing them needs a conversion.
         */
        private int parent_aid;
        /**
         * Text, so any arithmetic on it needs a parse first.
         */
        private String rental_period;
        /**
         * No check ties remain, total_queue and my_queue together; for example, my_queue can be
         * set to 5 while total_queue stays at 2.
         */
        private int remain;
        private String description;
        /**
         * Stored and returned as given, with no format check.
         */
        private String confirm_code;
        private int total_queue;
        private int my_queue;
        /**
         * This int status is separate from the String status of the outer Reserve: getStatus()
         * returns the int on a ResultBean and the String on Reserve.
         */
        private int status;
        private String title;
        private String user_aid;
        private String author;

        public int getIs_on_myshelf() {
            return is_on_myshelf;
        }

        public String getCopy_aid() {
            return copy_aid;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getType() {
            return type;
        }

        public String getProduct_type_aid() {
            return product_type_aid;
        }

        public int getIs_available() {
            return is_available;
        }

        public int getParent_aid() {
            return parent_aid;
        }

        public String getRental_period() {
            return rental_period;
        }

        public int getRemain() {
            return remain;
        }

        public String getDescription() {
            return description;
        }

        public String getConfirm_code() {
            return confirm_code;
        }

        public int getTotal_queue() {
            return total_queue;
        }

        public int getMy_queue() {
            return my_queue;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_aid() {
            return user_aid;
        }

        public String getAuthor() {
            return author;
        }

        public void setIs_on_myshelf(int is_on_myshelf) {
            this.is_on_myshelf = is_on_myshelf;
        }

        public void setCopy_aid(String copy_aid) {
            this.copy_aid = copy_aid;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setProduct_type_aid(String product_type_aid) {
            this.product_type_aid = product_type_aid;
        }

        public void setIs_available(int is_available) {
            this.is_available = is_available;
        }

        public void setParent_aid(int parent_aid) {
            this.parent_aid = parent_aid;
        }

        public void setRental_period(String rental_period) {
            this.rental_period = rental_period;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setConfirm_code(String confirm_code) {
            this.confirm_code = confirm_code;
        }

        public void setTotal_queue(int total_queue) {
            this.total_queue = total_queue;
        }

        public void setMy_queue(int my_queue) {
            this.my_queue = my_queue;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_aid(String user_aid) {
            this.user_aid = user_aid;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }
}
