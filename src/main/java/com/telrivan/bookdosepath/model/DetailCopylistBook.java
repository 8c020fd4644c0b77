/*
 * Holds the data for one copy of a detail entry as a flat set of fields, most of them strings. The
 * item uses the same TYPE_DETAIL_COPYBOOK code as DetailCopyBookItem. Each field has a plain
 * getter and setter, with no validation, parsing or derived values. Fields that are never set read
 * null for strings and 0 for ints. Callers must therefore handle null for any string they display
 * and treat 0 as possibly meaning unset.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;

public class DetailCopylistBook extends BaseElibraryItem {
    /**
     * The copy_ fields are all strings, including the id-like and flag-like ones. Comparing them
     * with numbers requires parsing.
     */
    private String copy_aid;
    private String copy_barcode;
    private String copy_cid;
    private String copy_digital_file_type;
    private String copy_ebook_concurrence;
    /**
     * Dates are kept as raw strings throughout this class and are never converted here.
     */
    private String copy_expired_date;
    private String copy_file_upload;
    /**
     * These yes/no style values are strings, while is_available and is_on_myshelf below are ints.
     * Checks must use the matching type.
     */
    private String copy_is_ebook;
    private String copy_is_ebook_license;
    private String copy_nonconsume_identifier;
    private String copy_publish_date;
    private String copy_shelf_location;
    private String copy_shelf_location_name;
    private String copy_shelf_status;
    private String copy_shelf_status_name;
    private String copy_status;
    private String copy_title;
    private String copy_upload_path;
    private String description;
    /**
     * These are primitive ints, so a value the source never supplied is indistinguishable from an
     * explicit 0.
     */
    private int is_available;
    private int is_on_myshelf;
    private String my_expiration_date;
    /**
     * my_queue and total_queue are ints, but queue is a String. Code that combines them must
     * convert queue first.
     */
    private int my_queue;
    /**
     * The field name is kept exactly as it stands, and its accessors follow the same spelling.
     */
    private String my_queue_ShelfAvailableBean;
    private String my_turn;
    private String queue;
    /**
     * remain and rental_period are strings, so any counting or arithmetic on them needs parsing.
     */
    private String remain;
    private String rental_period;
    private int total_queue;

    /**
     * Shares its type code with DetailCopyBookItem, so getType does not tell the two apart.
     */
    public DetailCopylistBook() {
        super(ElibraryType.TYPE_DETAIL_COPYBOOK);
    }

    /**
     * Getters return the stored value directly, with no defaults applied. A null field comes back
     * as null.
     */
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

    public String getCopy_ebook_concurrence() {
        return copy_ebook_concurrence;
    }

    public String getCopy_expired_date() {
        return copy_expired_date;
    }

    public String getCopy_file_upload() {
        return copy_file_upload;
    }

    public String getCopy_is_ebook() {
        return copy_is_ebook;
    }

    public String getCopy_is_ebook_license() {
        return copy_is_ebook_license;
    }

    public String getCopy_nonconsume_identifier() {
        return copy_nonconsume_identifier;
    }

    public String getCopy_publish_date() {
        return copy_publish_date;
    }

    public String getCopy_shelf_location() {
        return copy_shelf_location;
    }

    public String getCopy_shelf_location_name() {
        return copy_shelf_location_name;
    }

    public String getCopy_shelf_status() {
        return copy_shelf_status;
    }

    public String getCopy_shelf_status_name() {
        return copy_shelf_status_name;
    }

    public String getCopy_status() {
        return copy_status;
    }

    public String getCopy_title() {
        return copy_title;
    }

    public String getCopy_upload_path() {
        return copy_upload_path;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_available() {
        return is_available;
    }

    public int getIs_on_myshelf() {
        return is_on_myshelf;
    }

    public String getMy_expiration_date() {
        return my_expiration_date;
    }

    public int getMy_queue() {
        return my_queue;
    }

    public String getMy_queue_ShelfAvailableBean() {
        return my_queue_ShelfAvailableBean;
    }

    public String getMy_turn() {
        return my_turn;
    }

    public String getQueue() {
        return queue;
    }

    public String getRemain() {
        return remain;
    }

    public String getRental_period() {
        return rental_period;
    }

    public int getTotal_queue() {
        return total_queue;
    }

    /**
     * Setters assign their argument unchanged. Null or empty strings are accepted and stored.
     */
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

    public void setCopy_ebook_concurrence(String copy_ebook_concurrence) {
        this.copy_ebook_concurrence = copy_ebook_concurrence;
    }

    public void setCopy_expired_date(String copy_expired_date) {
        this.copy_expired_date = copy_expired_date;
    }

    public void setCopy_file_upload(String copy_file_upload) {
        this.copy_file_upload = copy_file_upload;
    }

    public void setCopy_is_ebook(String copy_is_ebook) {
        this.copy_is_ebook = copy_is_ebook;
    }

    public void setCopy_is_ebook_license(String copy_is_ebook_license) {
        this.copy_is_ebook_license = copy_is_ebook_license;
    }

    public void setCopy_nonconsume_identifier(String copy_nonconsume_identifier) {
        this.copy_nonconsume_identifier = copy_nonconsume_identifier;
    }

    public void setCopy_publish_date(String copy_publish_date) {
        this.copy_publish_date = copy_publish_date;
    }

    public void setCopy_shelf_location(String copy_shelf_location) {
        this.copy_shelf_location = copy_shelf_location;
    }

    public void setCopy_shelf_location_name(String copy_shelf_location_name) {
        this.copy_shelf_location_name = copy_shelf_location_name;
    }

    public void setCopy_shelf_status(String copy_shelf_status) {
        this.copy_shelf_status = copy_shelf_status;
    }

    public void setCopy_shelf_status_name(String copy_shelf_status_name) {
        this.copy_shelf_status_name = copy_shelf_status_name;
    }

    public void setCopy_status(String copy_status) {
        this.copy_status = copy_status;
    }

    public void setCopy_title(String copy_title) {
        this.copy_title = copy_title;
    }

    public void setCopy_upload_path(String copy_upload_path) {
        this.copy_upload_path = copy_upload_path;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts any int; nothing here limits the value to 0 or 1.
     */
    public void setIs_available(int is_available) {
        this.is_available = is_available;
    }

    public void setIs_on_myshelf(int is_on_myshelf) {
        this.is_on_myshelf = is_on_myshelf;
    }

    public void setMy_expiration_date(String my_expiration_date) {
        this.my_expiration_date = my_expiration_date;
    }

    /**
     * Any int is stored, including negative values.
     */
    public void setMy_queue(int my_queue) {
        this.my_queue = my_queue;
    }

    public void setMy_queue_ShelfAvailableBean(String my_queue_ShelfAvailableBean) {
        this.my_queue_ShelfAvailableBean = my_queue_ShelfAvailableBean;
    }

    public void setMy_turn(String my_turn) {
        this.my_turn = my_turn;
    }

    public void setQueue(String queue) {
        this.queue = queue;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setRental_period(String rental_period) {
        this.rental_period = rental_period;
    }

    public void setTotal_queue(int total_queue) {
        this.total_queue = total_queue;
    }
}
