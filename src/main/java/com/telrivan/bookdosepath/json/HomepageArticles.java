/*
 * Holds a status, msg and list of article entries, each with an int id, title, excerpt and
 * cover_file_path. Accessors read and write fields directly, with no trimming or length limit on
 * excerpt.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class HomepageArticles {

    private String status;
    private String msg;
    /**
     * Null until set; a null list and an empty list are separate states the caller must handle.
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

        private String cover_file_path;
        /**
         * An int id here, whereas HomepageCommunityGroup and HomepageKnowledgeTop5 keep id as a
         * String, so ids from these types are not directly interchangeable.
         */
        private int id;
        private String excerpt;
        private String title;

        public String getCover_file_path() {
            return cover_file_path;
        }

        public int getId() {
            return id;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getTitle() {
            return title;
        }

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
