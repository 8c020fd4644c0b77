/*
 * Holds a news listing response: a message, a status and a list of ResultBean items with reaction
 * flags and totals. The list field is named results, while its accessors are getResult and
 * setResult, so callers use the singular names. Values are stored and returned unchanged, with 0
 * or null when unset.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class News {

    private String msg;
    private String status;
    /**
     * The setter keeps the caller's list, not a copy, and getResult returns that same list.
     */
    private List<ResultBean> results;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Reads the results field despite the singular method name.
     */
    public List<ResultBean> getResult() {
        return results;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(List<ResultBean> results) {
        this.results = results;
    }

    /**
     * One news item. Each reaction pairs an int has_ field with an int total_ field, such as
     * has_liked with total_like. Nothing here updates a total when its flag changes. If the two
     * should stay in step, a caller that flips has_liked from 0 to 1 must also raise total_like
     * itself, for example from 4 to 5.
     */
    public static class ResultBean {

        private int id;
        private String title;
        private String posted_date;
        private String excerpt;
        private String cover_file_path;
        /**
         * The flags are ints, not booleans, so an unset flag and an explicit 0 look the same.
         */
        private int has_liked;
        private int total_like;
        private int has_loved;
        private int total_love;
        private int has_fun;
        private int total_fun;
        private int has_wowed;
        private int total_wow;
        /**
         * total_comment, total_share and total_view are separate counters that setters overwrite
         * directly; there is no increment helper.
         */
        private int total_comment;
        private int total_share;
        private int total_view;
        /**
         * read_time is an int with no unit attached here.
         */
        private int read_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPosted_date() {
            return posted_date;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public int getHas_liked() {
            return has_liked;
        }

        public int getTotal_like() {
            return total_like;
        }

        public int getHas_loved() {
            return has_loved;
        }

        public int getTotal_love() {
            return total_love;
        }

        public int getHas_fun() {
            return has_fun;
        }

        public int getTotal_fun() {
            return total_fun;
        }

        public int getHas_wowed() {
            return has_wowed;
        }

        public int getTotal_wow() {
            return total_wow;
        }

        public int getTotal_comment() {
            return total_comment;
        }

        public int getTotal_share() {
            return total_share;
        }

        public int getTotal_view() {
            return total_view;
        }

        public int getRead_time() {
            return read_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPosted_date(String posted_date) {
            this.posted_date = posted_date;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }

        public void setHas_liked(int has_liked) {
            this.has_liked = has_liked;
        }

        public void setTotal_like(int total_like) {
            this.total_like = total_like;
        }

        public void setHas_loved(int has_loved) {
            this.has_loved = has_loved;
        }

        public void setTotal_love(int total_love) {
            this.total_love = total_love;
        }

        public void setHas_fun(int has_fun) {
            this.has_fun = has_fun;
        }

        public void setTotal_fun(int total_fun) {
            this.total_fun = total_fun;
        }

        public void setHas_wowed(int has_wowed) {
            this.has_wowed = has_wowed;
        }

        public void setTotal_wow(int total_wow) {
            this.total_wow = total_wow;
        }

        public void setTotal_comment(int total_comment) {
            this.total_comment = total_comment;
        }

        public void setTotal_share(int total_share) {
            this.total_share = total_share;
        }

        public void setTotal_view(int total_view) {
            this.total_view = total_view;
        }

        public void setRead_time(int read_time) {
            this.read_time = read_time;
        }
    }
}
