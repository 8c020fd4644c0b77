/*
 * Maps a JSON reply with a status string and a results object onto Java fields through Gson's
 * @SerializedName keys. The results object holds product ids, a content type, a full-file value
 * with its size, page and size totals, and a list of Page entries with a size and url each. The
 * numeric fields are Integer wrappers, so a key missing from the JSON leaves the field null, and
 * unboxing it would throw.
 */
package com.telrivan.bookdosepath.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShelfRequestStream {
    /**
     * Null when the reply has no results key, so callers must check it before reading any of the
     * payload fields.
     */
    @SerializedName("results")
    private Results results;
    @SerializedName("status")
    private String status;

    public Results getResults() {
        return this.results;
    }

    public String getStatus() {
        return this.status;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * ShelfRequestStream. The snake_case JSON keys map to camelCase fields through the
     * annotations.
     */
    public class Results {
        @SerializedName("content_type")
        private String contentType;
        @SerializedName("full_file")
        private String fullFile;
        @SerializedName("full_file_size")
        private Integer fullFileSize;
        /**
         * Gson keeps the array order of the JSON, so the index in this list matches the position
         * in the reply; the list is null if the key is absent.
         */
        @SerializedName("pages")
        private List<Page> pages;
        @SerializedName("product_id")
        private Integer productId;
        @SerializedName("product_main_id")
        private Integer productMainId;
        /**
         * Read from its own key; nothing in this class compares it with the length of pages.
         */
        @SerializedName("total_page")
        private Integer totalPage;
        @SerializedName("total_size")
        private Integer totalSize;

        public String getContentType() {
            return this.contentType;
        }

        public String getFullFile() {
            return this.fullFile;
        }

        public Integer getFullFileSize() {
            return this.fullFileSize;
        }

        public List<Page> getPages() {
            return this.pages;
        }

        public Integer getProductId() {
            return this.productId;
        }

        public Integer getProductMainId() {
            return this.productMainId;
        }

        public Integer getTotalPage() {
            return this.totalPage;
        }

        public Integer getTotalSize() {
            return this.totalSize;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setFullFile(String fullFile) {
            this.fullFile = fullFile;
        }

        public void setFullFileSize(Integer fullFileSize) {
            this.fullFileSize = fullFileSize;
        }

        public void setPages(List<Page> pages) {
            this.pages = pages;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public void setProductMainId(Integer productMainId) {
            this.productMainId = productMainId;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalSize(Integer totalSize) {
            this.totalSize = totalSize;
        }
    }

    /**
     * One page entry read from the keys size and url. Like Results, it is an inner class tied to
     * an outer instance.
     */
    public class Page {
        @SerializedName("size")
        private Integer size;
        @SerializedName("url")
        private String url;

        public Integer getSize() {
            return this.size;
        }

        public String getUrl() {
            return this.url;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
