/*
 * Holds a search response: a status and message, menu entries with badge counts, and a list of
 * matching items. Each item has an id, title, excerpt, cover path and share URL. All types are
 * plain mutable beans without logic.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class KnowledgeSearch {

    private String msg;
    private String status;
    private List<Menu> menu;

    public List<Menu> getMenu() {
        return menu;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the results field, which is declared further down. Java lets a method use a field
     * declared later in the class, so this order is harmless.
     */
    public List<ResultBean> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public static class Menu {

        private int badge_total;
        private String label;

        public int getBadge_total() {
            return badge_total;
        }

        public String getLabel() {
            return label;
        }

        public void setBadge_total(int badge_total) {
            this.badge_total = badge_total;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Results here is a list, whereas the detail and quiz responses hold a single result object.
     */
    private List<ResultBean> results;

    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One search hit. Its id reads 0 when unset, and its string fields are null until set.
     */
    public static class ResultBean {

        private String cover_file_path;
        private String excerpt;
        private int id;
        private String share_url;
        private String title;

        public String getCover_file_path() {
            return cover_file_path;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public int getId() {
            return id;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getTitle() {
            return title;
        }

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
