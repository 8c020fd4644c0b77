/*
 * Holds one banner's file_path and external_url as plain strings with no status envelope; both
 * read null until set.
 */
package com.telrivan.bookdosepath.json;

public class HomepageBannerData {

    private String external_url;
    private String file_path;

    public String getExternal_url() {
        return external_url;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setExternal_url(String external_url) {
        this.external_url = external_url;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
