/*
 * Holds a status, msg and a list of challenge entries, each with only a label and
 * cover_image_path. HomepageChallengeItem reuses these ResultBean entries as its list type.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class HomepageChallenge {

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

    /**
     * Has no id field, so entries can only be told apart by label or cover_image_path.
     */
    public static class ResultBean {

        private String label;
        private String cover_image_path;

        public String getLabel() {
            return label;
        }

        public String getCover_image_path() {
            return cover_image_path;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setCover_image_path(String cover_image_path) {
            this.cover_image_path = cover_image_path;
        }
    }
}
