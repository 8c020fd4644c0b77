/*
 * A list item typed TYPE_BANNER that wraps a single Banner object, set after construction.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.json.Banner;

public class BannerItem extends BaseElibraryItem {
    private Banner banner;
    public BannerItem() {
        super(ElibraryType.TYPE_BANNER);
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }
}
