package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * Reply of my/shelf/borrowing/download: what a file download needs to know before it starts. The
 * shelf reads content_type ("EPUB" or another format) and full_file_size; the detail screen reads
 * product_main_id and only counts the pages, whatever each entry holds.
 */
public class Download {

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
        private int product_main_id;
        private String content_type;
        private int full_file_size;
        private List<Object> pages;

        public int getProduct_main_id() {
            return product_main_id;
        }

        public String getContent_type() {
            return content_type;
        }

        public int getFull_file_size() {
            return full_file_size;
        }

        public List<Object> getPages() {
            return pages;
        }
    }
}
