package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * One page of products, as the search, ISBN and category lists get it, under the key "result".
 * The title may hold HTML.
 */
public class Product {

    private String status;
    private String msg;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String title;
        private String cover_file_path;
        private String product_main_name;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public String getProduct_main_name() {
            return product_main_name;
        }
    }
}
