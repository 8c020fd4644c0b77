package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * Options of the advanced search form: the media types to search in (id with Thai and English
 * names), the fields to search in and the sort orders (key and label each).
 */
public class SearchForm {

    private String status;
    private String msg;
    private ResultBean results;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResults() {
        return results;
    }

    public static class ResultBean {
        private List<SearchInProductMainId> search_in_product_main_id;
        private List<KeyValue> search_in_field;
        private List<KeyValue> sort_by;

        public List<SearchInProductMainId> getSearch_in_product_main_id() {
            return search_in_product_main_id;
        }

        public List<KeyValue> getSearch_in_field() {
            return search_in_field;
        }

        public List<KeyValue> getSort_by() {
            return sort_by;
        }
    }

    public static class SearchInProductMainId {
        private int id;
        private String name_th;
        private String name_en;

        public int getId() {
            return id;
        }

        public String getName_th() {
            return name_th;
        }

        public String getName_en() {
            return name_en;
        }
    }

    public static class KeyValue {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
