/*
 * A list of categories in result (singular, unlike CategoriesNews), each with a String aid and a
 * name, read through getters.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class CategoriesPodcast {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String aid;
        private String name;

        public String getAid() {
            return aid;
        }

        public String getName() {
            return name;
        }
    }
}
