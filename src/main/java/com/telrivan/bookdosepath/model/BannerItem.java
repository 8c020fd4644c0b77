package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.Banner;

public class BannerItem extends BaseElibraryItem {
    private Banner banner;
    /**
     * Type code 8. banner is null until setBanner is called.
     */
    public BannerItem() {
        super(8);
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }
}
