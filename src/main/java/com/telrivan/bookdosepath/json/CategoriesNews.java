/*
 * A list of categories in results, each an int id with a title, read only through getters.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class CategoriesNews {

    private List<ResultBean> results;

    public List<ResultBean> getResults() {
        return results;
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
