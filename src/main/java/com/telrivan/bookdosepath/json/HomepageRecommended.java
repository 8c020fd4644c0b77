/*
 * Holds a status, msg and list of recommended entries, each with an int id, title and
 * cover_file_path. Accessors are direct field reads and writes, so the list's order is neither
 * kept nor changed here.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class HomepageRecommended {

    private String status;
    private String msg;
    /**
     * The getter returns this list itself, so sorting it in place reorders what every later reader
     * sees.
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
         * Same int id as HomepageNewArrivals and HomepageArticles, unlike the String ids of
         * HomepageCommunityGroup.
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
