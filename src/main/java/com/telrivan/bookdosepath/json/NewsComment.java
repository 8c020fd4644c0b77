/*
 * Holds a list of comments on a news item. Each comment carries its parent news id, its own id,
 * the text, a wow flag and count as strings, and the commenter's name and small avatar path.
 * Getters return stored values unchanged, or null when unset.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class NewsComment {


    private String msg;
    private String status;
    /**
     * Stored without copying; null until setResult is called.
     */
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String parent_news_aid;
        // the comment's own id, exposed as the parent comment id
        private String aid;
        private String comment;
        /**
         * is_wowed_by_me and total_wow are strings here, unlike the int counters in the news
         * types, so they need parsing before any arithmetic.
         */
        private String is_wowed_by_me;
        private String total_wow;
        private String full_name_th;
        private String avatar_mini_path;

        public String getParent_news_aid() {
            return parent_news_aid;
        }

        /**
         * Reads the aid field; this getter and setParent_comment_aid are the only accessors for
         * it.
         */
        public String getParent_comment_aid() {
            return aid;
        }

        public String getComment() {
            return comment;
        }

        public String getIs_wowed_by_me() {
            return is_wowed_by_me;
        }

        public String getTotal_wow() {
            return total_wow;
        }

        public String getFull_name_th() {
            return full_name_th;
        }

        public String getAvatar_mini_path() {
            return avatar_mini_path;
        }

        public void setParent_news_aid(String parent_news_aid) {
            this.parent_news_aid = parent_news_aid;
        }

        public void setParent_comment_aid(String aid) {
            this.aid = aid;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setIs_wowed_by_me(String is_wowed_by_me) {
            this.is_wowed_by_me = is_wowed_by_me;
        }

        public void setTotal_wow(String total_wow) {
            this.total_wow = total_wow;
        }

        public void setFull_name_th(String full_name_th) {
            this.full_name_th = full_name_th;
        }

        public void setAvatar_mini_path(String avatar_mini_path) {
            this.avatar_mini_path = avatar_mini_path;
        }
    }
}
