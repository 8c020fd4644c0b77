/*
 * Holds a msg, status and list of categories, each with an int id and two titles, title_en and
 * title_th. Both titles are stored side by side, so choosing which one to show is left to the
 * caller.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class KnowledgeCategories {

    private String msg;
    private String status;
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
         * An int id, reading 0 when unset.
         */
        private int id;
        /**
         * title_en and title_th are set separately, so either may be null while the other is
         * filled.
         */
        private String title_en;
        private String title_th;

        public int getId() {
            return id;
        }

        public String getTitle_en() {
            return title_en;
        }

        public String getTitle_th() {
            return title_th;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle_en(String title_en) {
            this.title_en = title_en;
        }

        public void setTitle_th(String title_th) {
            this.title_th = title_th;
        }
    }
}
