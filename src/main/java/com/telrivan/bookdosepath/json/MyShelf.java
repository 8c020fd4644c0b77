/*
 * Holds shelf data as plain mutable objects: a top-level MyShelf with a message, a status, a Label
 * carrying one text value and a list of ResultBean entries. Each entry is a flat set of strings
 * and ints about a copy, its parent, its product and its place on the shelf. None of the three
 * types contains logic: every getter returns its field as stored, and every setter overwrites it
 * without any check. Callers fill the objects through the setters and read them back through the
 * getters, so the list and nested objects pass by reference and are not copied. No call order is
 * required, and a field that is never set reads as null, or 0 for an int.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * Top-level holder that groups the label, message, results and status; it has no constructor, so a
 * new instance starts with all four fields null until the setters fill them.
 */
public class MyShelf {

    /**
     * Nested label object; null until setLabel is called, so callers must check it before reaching
     * into getMsg_confirm_delete.
     */
    private Label label;
    /**
     * Free text kept exactly as given; nothing here parses it or ties it to the status value.
     */
    private String msg;
    /**
     * Stored by reference, so the list seen through getResults is the very list passed to
     * setResults; it stays null, not empty, when never set.
     */
    private List<ResultBean> results;
    /**
     * Kept as a String, so any status value is accepted and comparisons must be made by the caller
     * with equals, not ==.
     */
    private String status;

    public Label getLabel() {
        return label;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the returned list changes this
     * object's results too; a caller that needs an independent list must copy it.
     */
    public List<ResultBean> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Accepts null or any list without copying; later changes the caller makes to the same list
     * show up here, and a second call replaces the whole list rather than merging it.
     */
    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested so it can be created on its own, with no enclosing MyShelf instance; it holds
     * a single string and nothing else.
     */
    public static class Label {

        /**
         * Null until set; the setter accepts any string, including an empty one, without checks.
         */
        private String msg_confirm_delete;

        public String getMsg_confirm_delete() {
            return msg_confirm_delete;
        }

        public void setMsg_confirm_delete(String msg_confirm_delete) {
            this.msg_confirm_delete = msg_confirm_delete;
        }
    }

    /**
     * One shelf entry; static nested, so instances exist independently of any MyShelf and can be
     * built, held or reused without one.
     */
    public static class ResultBean {

        /**
         * Every String field here starts null and every int field starts 0, so an unset value and
         * an explicit 0 cannot be told apart on the int fields.
         */
        private String author;
        private String copy_aid;
        private String copy_barcode;
        private String copy_cid;
        private String copy_file_upload;
        /**
         * The combined publish date and its day, month and year parts are separate strings;
         * setting one never updates the others, so they agree only if whoever fills them keeps
         * them in step.
         */
        private String copy_publish_date;
        private String copy_publish_day;
        private String copy_publish_month;
        private String copy_publish_year;
        /**
         * Same split as the publish date: a combined updated date plus three parts, with nothing
         * linking them.
         */
        private String copy_updated_date;
        private String copy_updated_day;
        private String copy_updated_month;
        private String copy_updated_year;
        private String cover_file_path;
        private String created_by;
        private String description;
        private String expired_date;
        private String file_path;
        private String file_type;
        /**
         * An int, so a value that was never set reads as 0, the same as an explicit 0; the
         * audio-book entry keeps this same field as a String instead.
         */
        private int is_licensed;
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
         * The three numeric ids below are plain ints with no range check; negative values and 0
         * are stored as given.
         */
        private int product_copy_id;
        private int product_id;
        private String product_id_cc;
        private String product_main_aid;
        private int product_main_id;
        private String product_type_aid;
        private String share_url;
        /**
         * The shelf dates come only as day, month and year parts here, with no combined string
         * alongside them, unlike the copy and parent dates above.
         */
        private String shelf_created_day;
        private String shelf_created_month;
        private String shelf_created_year;
        private String shelf_updated_day;
        private String shelf_updated_month;
        private String shelf_updated_year;
        private String title;
        private String transfer_from_cc;
        private String type;
        private String updated_by;
        /**
         * Plain int with no allowed-value check; reads 0 until set.
         */
        private int use_reader;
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

        public String getCover_file_path() {
            return cover_file_path;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getDescription() {
            return description;
        }

        public String getExpired_date() {
            return expired_date;
        }

        public String getFile_path() {
            return file_path;
        }

        public String getFile_type() {
            return file_type;
        }

        /**
         * Returns the stored int as is; 0 covers both an explicit 0 and a field that was never
         * set.
         */
        public int getIs_licensed() {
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

        /**
         * Returns 0 when the id was never set, so a caller cannot use 0 to tell a missing id from
         * a real one.
         */
        public int getProduct_copy_id() {
            return product_copy_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct_id_cc() {
            return product_id_cc;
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

        public String getShare_url() {
            return share_url;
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

        public String getTitle() {
            return title;
        }

        public String getTransfer_from_cc() {
            return transfer_from_cc;
        }

        public String getType() {
            return type;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public int getUse_reader() {
            return use_reader;
        }

        public String getUser_aid() {
            return user_aid;
        }

        public String getWelcome_msg() {
            return welcome_msg;
        }

        /**
         * Like every setter in this class, this assigns the argument directly; null, empty and
         * repeated values are all accepted and simply replace the previous value.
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

        public void setCopy_file_upload(String copy_file_upload) {
            this.copy_file_upload = copy_file_upload;
        }

        /**
         * Changing the combined publish date here leaves copy_publish_day, copy_publish_month and
         * copy_publish_year untouched, so all four must be set together to stay consistent.
         */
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

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpired_date(String expired_date) {
            this.expired_date = expired_date;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        /**
         * Any int is accepted, including negatives, since no range is enforced.
         */
        public void setIs_licensed(int is_licensed) {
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

        public void setProduct_id_cc(String product_id_cc) {
            this.product_id_cc = product_id_cc;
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

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        /**
         * Sets only the day part; the month and year parts keep whatever values they held before,
         * so a full date change needs all three setters.
         */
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTransfer_from_cc(String transfer_from_cc) {
            this.transfer_from_cc = transfer_from_cc;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public void setUse_reader(int use_reader) {
            this.use_reader = use_reader;
        }

        public void setUser_aid(String user_aid) {
            this.user_aid = user_aid;
        }

        public void setWelcome_msg(String welcome_msg) {
            this.welcome_msg = welcome_msg;
        }
    }
}
