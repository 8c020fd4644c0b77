package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * One page of items that match the user's interests. source_form must come as a string: the row
 * adapter compares it with "" before anything else.
 */
public class MyInerests {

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

    public static class ResultBean {
        private int id;
        private String title;
        private String description;
        private String product_main_slug;
        private String source_form;
        private String cover_file_path;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getProduct_main_slug() {
            return product_main_slug;
        }

        public String getSource_form() {
            return source_form;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }
    }
}
