/*
 * Holds a msg and status string plus a list of ResultBean entries. Each entry has a title,
 * cover_image and the ids and name of a product category, a product type and a parent. Every entry
 * field is a String, so ids compare as text, where "01" and "1" differ. There is no msg_th field
 * here, unlike several sibling envelopes.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class Help {

    private String msg;
    private String status;
    /**
     * Singular result, read through getResult. Null until setResult runs.
     */
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String title;
        private String cover_image;
        /**
         * product_category_aid and product_category_name are independent fields; setting one does
         * not update the other.
         */
        private String product_category_aid;
        private String product_category_name;
        private String product_type_aid;
        /**
         * Plain text; nothing here resolves it to another entry in the list.
         */
        private String parent_aid;

        public String getTitle() {
            return title;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getProduct_category_aid() {
            return product_category_aid;
        }

        public String getProduct_category_name() {
            return product_category_name;
        }

        public String getProduct_type_aid() {
            return product_type_aid;
        }

        public String getParent_aid() {
            return parent_aid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public void setProduct_category_aid(String product_category_aid) {
            this.product_category_aid = product_category_aid;
        }

        public void setProduct_category_name(String product_category_name) {
            this.product_category_name = product_category_name;
        }

        public void setProduct_type_aid(String product_type_aid) {
            this.product_type_aid = product_type_aid;
        }

        public void setParent_aid(String parent_aid) {
            this.parent_aid = parent_aid;
        }
    }
}
