package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * Reply of homepage/banner/list: the e-library home's slides. Each result is one banner picture
 * (file_path) and the page it links to (external_url).
 */
public class BannerElearning {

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
