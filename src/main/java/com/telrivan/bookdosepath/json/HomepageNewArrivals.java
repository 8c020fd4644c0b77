/*
 * Holds a status, msg and list of new-arrival entries, each with an int id, title and
 * cover_file_path. Its fields match HomepageRecommended exactly, but the ResultBean types are
 * distinct, so code shared between them must accept either type.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class HomepageNewArrivals {

    private String status;
    private String msg;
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
         * An int that reads 0 when never set, so a 0 here may mean the id was never filled.
         */
        private int id;
        private String cover_file_path;
        private String title;

        public int getId() {
            return id;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
