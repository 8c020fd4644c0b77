/*
 * Holds a list of physical copies: a status with a list of entries. Each entry gives a barcode,
 * call number, shelf location, status text, title and numeric id. Unlike most responses here it
 * has no message field.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class ListCopies {

    private String status;
    /**
     * getResults returns this list itself, so changes made through the returned list change this
     * object.
     */
    private List<ResultBeans> results;

    public List<ResultBeans> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setResults(List<ResultBeans> results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One copy. status_text is free text rather than a code, so callers comparing it must match
     * the exact string, and id reads 0 when unset.
     */
    public static class ResultBeans {

        private String barcode;
        private String call_number;
        private int id;
        private String shelf_location;
        private String status_text;
        private String title;

        public String getBarcode() {
            return barcode;
        }

        public String getCall_number() {
            return call_number;
        }

        public int getId() {
            return id;
        }

        public String getShelf_location() {
            return shelf_location;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getTitle() {
            return title;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setCall_number(String call_number) {
            this.call_number = call_number;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShelf_location(String shelf_location) {
            this.shelf_location = shelf_location;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
