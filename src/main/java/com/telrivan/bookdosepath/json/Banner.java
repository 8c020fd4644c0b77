package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * A list of banners for the banner pager row: each result is one banner picture (file_path) and
 * the page it links to (external_url).
 */
public class Banner {

    private String status;
    private String msg;
    private List<HomepageBannerData> results;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<HomepageBannerData> getResults() {
        return results;
    }
}
