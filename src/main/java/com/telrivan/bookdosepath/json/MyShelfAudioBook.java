/*
 * Holds an audio-book shelf listing as plain mutable data: a top-level object with a message, a
 * status and a list of ResultBean entries. Each entry holds strings and ints about a copy, its
 * parent, its product and its shelf record. The types have no logic; getters return fields as
 * stored and setters overwrite them unchecked, so the results list is shared by reference with
 * whoever set it. The entry shape differs from the general shelf entry in MyShelf: it adds
 * copy_digital_file_type, copy_upload_path, combined shelf dates and shelf_expiration_date, and
 * keeps is_licensed as a String rather than an int.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * Unlike MyShelf it carries no Label, so a caller moving from the general shelf to this type has
 * no confirm-delete text to read.
 */
public class MyShelfAudioBook {

    private String msg;
    private String status;
    /**
     * Stays null rather than empty when never set; a caller iterating it must check for null
     * first.
     */
    private List<ResultBean> results;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object's
     * results.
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

    /**
     * Keeps the caller's list reference; null is accepted, and later changes to that list show
     * through getResults.
     */
    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    /**
     * Compared with MyShelf.ResultBean it lacks created_by, file_path, file_type, product_id_cc,
     * share_url, transfer_from_cc, updated_by and use_reader, so code reading those must use the
     * other type. Every String field starts null and every int field 0.
     */
    public static class ResultBean {

        private String author;
        private String copy_aid;
        private String copy_barcode;
        private String copy_cid;
        /**
         * Free text with no check against any set of allowed values.
         */
        private String copy_digital_file_type;
        private String copy_file_upload;
        private String copy_publish_date;
        private String copy_publish_day;
        private String copy_publish_month;
        private String copy_publish_year;
        private String copy_updated_date;
        private String copy_updated_day;
        private String copy_updated_month;
        private String copy_updated_year;
        /**
         * Kept apart from copy_file_upload above; neither setter touches the other field.
         */
        private String copy_upload_path;
        private String cover_file_path;
        private String description;
        private String expired_date;
        /**
         * A String here, so an unset value is null rather than 0; code comparing it with the int
         * in MyShelf must convert it first, for example Integer.parseInt("1") gives 1, while
         * parseInt on null or a non-numeric string throws NumberFormatException.
         */
        private String is_licensed;
        private String parent_aid;
        private String parent_publish_date;
        private String parent_publish_day;
        private String parent_publish_month;
        private String parent_publish_year;
        private String parent_updated_date;
        private String parent_updated_day;
        private String parent_updated_month;
        private String parent_updated_year;
        /**
         * The three numeric ids are ints that read 0 when never set and accept any value without a
         * range check.
         */
        private int product_copy_id;
        private int product_id;
        private String product_main_aid;
        private int product_main_id;
        private String product_type_aid;
        /**
         * The shelf created date is held both whole and as day, month and year parts; nothing
         * keeps the four in agreement, so each must be set by the caller.
         */
        private String shelf_created_date;
        private String shelf_created_day;
        private String shelf_created_month;
        private String shelf_created_year;
        /**
         * A separate string from expired_date above; nothing orders or compares the two, and
         * either may be null on its own.
         */
        private String shelf_expiration_date;
        /**
         * Same whole-plus-parts split as the created date, with no link between the four updated
         * fields.
         */
        private String shelf_updated_date;
        private String shelf_updated_day;
        private String shelf_updated_month;
        private String shelf_updated_year;
        private String title;
        private String type;
        private String user_aid;
        private String welcome_msg;

        public String getAuthor() {
            return author;
        }

        public String getCopy_aid() {
            return copy_aid;
        }

        public String getCopy_barcode() {
            return copy_barcode;
        }

        public String getCopy_cid() {
            return copy_cid;
        }

        public String getCopy_digital_file_type() {
            return copy_digital_file_type;
        }

        public String getCopy_file_upload() {
            return copy_file_upload;
        }

        public String getCopy_publish_date() {
            return copy_publish_date;
        }

        public String getCopy_publish_day() {
            return copy_publish_day;
        }

        public String getCopy_publish_month() {
            return copy_publish_month;
        }

        public String getCopy_publish_year() {
            return copy_publish_year;
        }

        public String getCopy_updated_date() {
            return copy_updated_date;
        }

        public String getCopy_updated_day() {
            return copy_updated_day;
        }

        public String getCopy_updated_month() {
            return copy_updated_month;
        }

        public String getCopy_updated_year() {
            return copy_updated_year;
        }

        public String getCopy_upload_path() {
            return copy_upload_path;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public String getDescription() {
            return description;
        }

        public String getExpired_date() {
            return expired_date;
        }

        /**
         * Returns the raw string, which may be null; no parsing or defaulting happens here.
         */
        public String getIs_licensed() {
            return is_licensed;
        }

        public String getParent_aid() {
            return parent_aid;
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

        public int getProduct_copy_id() {
            return product_copy_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct_main_aid() {
            return product_main_aid;
        }

        public int getProduct_main_id() {
            return product_main_id;
        }

        public String getProduct_type_aid() {
            return product_type_aid;
        }

        public String getShelf_created_date() {
            return shelf_created_date;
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

        /**
         * Returns the string as stored; no date parsing is done, so any format or null comes back
         * unchanged.
         */
        public String getShelf_expiration_date() {
            return shelf_expiration_date;
        }

        public String getShelf_updated_date() {
            return shelf_updated_date;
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

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUser_aid() {
            return user_aid;
        }

        public String getWelcome_msg() {
            return welcome_msg;
        }

        /**
         * As with all setters in this class, the value is assigned directly; null and empty
         * strings are accepted and overwrite the previous value.
         */
        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCopy_aid(String copy_aid) {
            this.copy_aid = copy_aid;
        }

        public void setCopy_barcode(String copy_barcode) {
            this.copy_barcode = copy_barcode;
        }

        public void setCopy_cid(String copy_cid) {
            this.copy_cid = copy_cid;
        }

        public void setCopy_digital_file_type(String copy_digital_file_type) {
            this.copy_digital_file_type = copy_digital_file_type;
        }

        public void setCopy_file_upload(String copy_file_upload) {
            this.copy_file_upload = copy_file_upload;
        }

        public void setCopy_publish_date(String copy_publish_date) {
            this.copy_publish_date = copy_publish_date;
        }

        public void setCopy_publish_day(String copy_publish_day) {
            this.copy_publish_day = copy_publish_day;
        }

        public void setCopy_publish_month(String copy_publish_month) {
            this.copy_publish_month = copy_publish_month;
        }

        public void setCopy_publish_year(String copy_publish_year) {
            this.copy_publish_year = copy_publish_year;
        }

        public void setCopy_updated_date(String copy_updated_date) {
            this.copy_updated_date = copy_updated_date;
        }

        public void setCopy_updated_day(String copy_updated_day) {
            this.copy_updated_day = copy_updated_day;
        }

        public void setCopy_updated_month(String copy_updated_month) {
            this.copy_updated_month = copy_updated_month;
        }

        public void setCopy_updated_year(String copy_updated_year) {
            this.copy_updated_year = copy_updated_year;
        }

        public void setCopy_upload_path(String copy_upload_path) {
            this.copy_upload_path = copy_upload_path;
        }

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpired_date(String expired_date) {
            this.expired_date = expired_date;
        }

        /**
         * Takes any string, so values that are not numbers are stored without complaint and only
         * fail later if a caller parses them.
         */
        public void setIs_licensed(String is_licensed) {
            this.is_licensed = is_licensed;
        }

        public void setParent_aid(String parent_aid) {
            this.parent_aid = parent_aid;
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

        public void setProduct_copy_id(int product_copy_id) {
            this.product_copy_id = product_copy_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setProduct_main_aid(String product_main_aid) {
            this.product_main_aid = product_main_aid;
        }

        public void setProduct_main_id(int product_main_id) {
            this.product_main_id = product_main_id;
        }

        public void setProduct_type_aid(String product_type_aid) {
            this.product_type_aid = product_type_aid;
        }

        /**
         * Setting the whole created date leaves shelf_created_day, shelf_created_month and
         * shelf_created_year as they were, so those need their own setters to match.
         */
        public void setShelf_created_date(String shelf_created_date) {
            this.shelf_created_date = shelf_created_date;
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

        /**
         * Stores the value unchecked; it is not compared with expired_date or with the shelf
         * created date.
         */
        public void setShelf_expiration_date(String shelf_expiration_date) {
            this.shelf_expiration_date = shelf_expiration_date;
        }

        /**
         * Changing the whole updated date does not touch its day, month or year parts, which keep
         * their earlier values.
         */
        public void setShelf_updated_date(String shelf_updated_date) {
            this.shelf_updated_date = shelf_updated_date;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_aid(String user_aid) {
            this.user_aid = user_aid;
        }

        public void setWelcome_msg(String welcome_msg) {
            this.welcome_msg = welcome_msg;
        }
    }
}
