/*
 * Holds a msg, status and list of entries, each with a string id, title and cover_file_path.
 * Nothing here limits the list to five entries; setResults stores any list it receives, including
 * an empty one or null.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class HomepageKnowledgeTop5 {

    private String msg;
    private String status;
    private List<ResultBean> results;

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResultBean {

        /**
         * Same String id shape as HomepageCommunityGroup.ResultBean, yet an instance of one cannot
         * be assigned to a variable of the other.
         */
        private String id;
        private String cover_file_path;
        private String title;

        public String getId() {
            return id;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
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
