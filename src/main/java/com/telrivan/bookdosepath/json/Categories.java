package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * Categories of one media type, offered in the category popup: an int id and a title each.
 */
public class Categories {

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

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
