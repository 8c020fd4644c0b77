/*
 * Holds the list of current loans. Each ResultBean is one loan with its product, copy, title,
 * cover path, two flags and expiry date, read only through getters.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * Reply of my/shelf/borrowing/list as the borrowing list reads it: the current loans.
 */
public class Borrowing {

    private List<ResultBean> results;

    public List<ResultBean> getResults() {
        return results;
    }

    public static class ResultBean {

        private int product_id;
        private int product_copy_id;
        private String title;
        private String cover_file_path;
        /**
         * These are int flags, not booleans, so a caller tests them against numbers.
         */
        private int is_licensed;
        private int is_digital;
        /**
         * Kept as the reply's string; it is not parsed into a date here.
         */
        private String expired_date;

        public int getProduct_id() {
            return product_id;
        }

        public int getProduct_copy_id() {
            return product_copy_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public int getIs_licensed() {
            return is_licensed;
        }

        public int getIs_digital() {
            return is_digital;
        }

        public String getExpired_date() {
            return expired_date;
        }
    }
}
