/*
 * Holds one shelf listing response: a message, a status string and a list of ResultBean entries.
 * Each entry is a flat record of a shelved product with its copy, parent and shelf dates. The
 * types do no work beyond storing values. Every getter hands back exactly what the matching setter
 * last stored, or the Java default when nothing was set. The outer object holds only the list
 * reference, and each ResultBean is independent of the others, so the only order that matters is
 * to set a value before reading it.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class MyShelfVideo {

    /**
     * msg and status are free strings with no checking here. Both read as null until set, so a
     * status comparison should put the literal first or test for null.
     */
    private String msg;
    private String status;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through getResults. Null means no list was set, which is different from an empty list.
     */
    private List<ResultBean> results;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored reference, so adding to or removing from the returned list edits this
     * object's contents.
     */
    public List<ResultBean> getResults() {
        return results;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    /**
     * One shelved item. Int fields read as 0 and String fields as null until set, so for
     * product_main_id, product_copy_id, is_licensed and product_id a real 0 cannot be told apart
     * from a missing value.
     */
    public static class ResultBean {

        /**
         * The main product appears both as an int id and as a String aid. The class does not
         * relate the two, so each must be set on its own.
         */
        private int product_main_id;
        private String product_main_aid;
        private String product_type_aid;
        private String type;
        private String title;
        /**
         * cover_file_path, copy_file_path, external_source_url and copy_file_upload are kept as
         * raw strings; no path or URL form is checked or resolved here.
         */
        private String cover_file_path;
        private String copy_file_path;
        private String external_source_url;
        private String copy_file_upload;
        private String parent_aid;
        /**
         * Each shelf date comes as one full string plus separate day, month and year strings.
         * Nothing here derives one from the others, so after shelf_created_date changes, the
         * matching day, month and year still hold their old values unless they are set too.
         */
        private String shelf_created_date;
        private String shelf_updated_date;
        /**
         * shelf_expiration_date and expired_date are two separate fields with no link between them
         * in this class.
         */
        private String shelf_expiration_date;
        private String shelf_created_day;
        private String shelf_created_month;
        private String shelf_created_year;
        private String shelf_updated_day;
        private String shelf_updated_month;
        private String shelf_updated_year;
        private String user_aid;
        private String author;
        private String description;
        private int product_copy_id;
        private String expired_date;
        /**
         * is_licensed is an int, not a boolean, so any int value is accepted, and the class
         * attaches no meaning to particular values.
         */
        private int is_licensed;
        /**
         * Parent update and publish dates repeat the shelf dates' layout of a full string plus
         * day, month and year strings. As there, nothing keeps the parts in step.
         */
        private String parent_updated_date;
        private String parent_updated_day;
        private String parent_updated_month;
        private String parent_updated_year;
        private String parent_publish_date;
        private String parent_publish_day;
        private String parent_publish_month;
        private String parent_publish_year;
        private int product_id;

        public int getProduct_main_id() {
            return product_main_id;
        }

        public String getProduct_main_aid() {
            return product_main_aid;
        }

        public String getProduct_type_aid() {
            return product_type_aid;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public String getCopy_file_path() {
            return copy_file_path;
        }

        public String getExternal_source_url() {
            return external_source_url;
        }

        public String getCopy_file_upload() {
            return copy_file_upload;
        }

        public String getParent_aid() {
            return parent_aid;
        }

        public String getShelf_created_date() {
            return shelf_created_date;
        }

        public String getShelf_updated_date() {
            return shelf_updated_date;
        }

        public String getShelf_expiration_date() {
            return shelf_expiration_date;
        }

        public String getShelf_created_day() {
            return shelf_created_day;
        }

        public String getShelf_created_month() {
            return shelf_created_month;
        }

        public String getShelf_created_year() {
            return shelf_created_year;
        }

        public String getShelf_updated_day() {
            return shelf_updated_day;
        }

        public String getShelf_updated_month() {
            return shelf_updated_month;
        }

        public String getShelf_updated_year() {
            return shelf_updated_year;
        }

        public String getUser_aid() {
            return user_aid;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public int getProduct_copy_id() {
            return product_copy_id;
        }

        public String getExpired_date() {
            return expired_date;
        }

        /**
         * Returns the raw int as stored. Callers must choose which values to treat as set, since
         * nothing here maps them.
         */
        public int getIs_licensed() {
            return is_licensed;
        }

        public String getParent_updated_date() {
            return parent_updated_date;
        }

        public String getParent_updated_day() {
            return parent_updated_day;
        }

        public String getParent_updated_month() {
            return parent_updated_month;
        }

        public String getParent_updated_year() {
            return parent_updated_year;
        }

        public String getParent_publish_date() {
            return parent_publish_date;
        }

        public String getParent_publish_day() {
            return parent_publish_day;
        }

        public String getParent_publish_month() {
            return parent_publish_month;
        }

        public String getParent_publish_year() {
            return parent_publish_year;
        }

        public int getProduct_id() {
            return product_id;
        }

        /**
         * Setters are plain assignments with no validation, so negative ids, empty strings and
         * null all pass through unchanged.
         */
        public void setProduct_main_id(int product_main_id) {
            this.product_main_id = product_main_id;
        }

        public void setProduct_main_aid(String product_main_aid) {
            this.product_main_aid = product_main_aid;
        }

        public void setProduct_type_aid(String product_type_aid) {
            this.product_type_aid = product_type_aid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }

        public void setCopy_file_path(String copy_file_path) {
            this.copy_file_path = copy_file_path;
        }

        public void setExternal_source_url(String external_source_url) {
            this.external_source_url = external_source_url;
        }

        public void setCopy_file_upload(String copy_file_upload) {
            this.copy_file_upload = copy_file_upload;
        }

        public void setParent_aid(String parent_aid) {
            this.parent_aid = parent_aid;
        }

        public void setShelf_created_date(String shelf_created_date) {
            this.shelf_created_date = shelf_created_date;
        }

        public void setShelf_updated_date(String shelf_updated_date) {
            this.shelf_updated_date = shelf_updated_date;
        }

        public void setShelf_expiration_date(String shelf_expiration_date) {
            this.shelf_expiration_date = shelf_expiration_date;
        }

        public void setShelf_created_day(String shelf_created_day) {
            this.shelf_created_day = shelf_created_day;
        }

        public void setShelf_created_month(String shelf_created_month) {
            this.shelf_created_month = shelf_created_month;
        }

        public void setShelf_created_year(String shelf_created_year) {
            this.shelf_created_year = shelf_created_year;
        }

        public void setShelf_updated_day(String shelf_updated_day) {
            this.shelf_updated_day = shelf_updated_day;
        }

        public void setShelf_updated_month(String shelf_updated_month) {
            this.shelf_updated_month = shelf_updated_month;
        }

        public void setShelf_updated_year(String shelf_updated_year) {
            this.shelf_updated_year = shelf_updated_year;
        }

        public void setUser_aid(String user_aid) {
            this.user_aid = user_aid;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * product_copy_id is separate from product_id and product_main_id; setting one leaves the
         * others as they were.
         */
        public void setProduct_copy_id(int product_copy_id) {
            this.product_copy_id = product_copy_id;
        }

        public void setExpired_date(String expired_date) {
            this.expired_date = expired_date;
        }

        public void setIs_licensed(int is_licensed) {
            this.is_licensed = is_licensed;
        }

        public void setParent_updated_date(String parent_updated_date) {
            this.parent_updated_date = parent_updated_date;
        }

        public void setParent_updated_day(String parent_updated_day) {
            this.parent_updated_day = parent_updated_day;
        }

        public void setParent_updated_month(String parent_updated_month) {
            this.parent_updated_month = parent_updated_month;
        }

        public void setParent_updated_year(String parent_updated_year) {
            this.parent_updated_year = parent_updated_year;
        }

        public void setParent_publish_date(String parent_publish_date) {
            this.parent_publish_date = parent_publish_date;
        }

        public void setParent_publish_day(String parent_publish_day) {
            this.parent_publish_day = parent_publish_day;
        }

        public void setParent_publish_month(String parent_publish_month) {
            this.parent_publish_month = parent_publish_month;
        }

        public void setParent_publish_year(String parent_publish_year) {
            this.parent_publish_year = parent_publish_year;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }
    }
}
