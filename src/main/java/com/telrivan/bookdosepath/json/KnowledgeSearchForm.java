/*
 * Holds a search form response: a status and message with one result object. That object lists
 * key/value pairs for the fields a search can target.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class KnowledgeSearchForm {

    private String msg;
    private ResultBean results;
    private String status;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResults(ResultBean results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResultBean {
        /**
         * Each entry pairs a key with a value. Order is kept as given, and nothing here checks
         * keys for duplicates.
         */
        private List<SearchInField> search_in_field;

        public List<SearchInField> getSearch_in_field() {
            return search_in_field;
        }

        public void setSearch_in_field(List<SearchInField> search_in_field) {
            this.search_in_field = search_in_field;
        }
    }

    /**
     * Declared beside ResultBean rather than inside it, so it is referenced as
     * KnowledgeSearchForm.SearchInField.
     */
    public static class SearchInField {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
