package com.telrivan.bookdosepath.json;

/**
 * One page of a MaterialBanner. The pager shows cover_image_actual, or cover_image when that is
 * null; cover_image_thumb holds the link of the banner.
 */
public class BannerData {

    private String cover_image;
    private String cover_image_actual;
    private String cover_image_thumb;

    public String getCover_image() {
        return cover_image;
    }

    public String getCover_image_actual() {
        return cover_image_actual;
    }

    public void setCover_image_actual(String cover_image_actual) {
        this.cover_image_actual = cover_image_actual;
    }

    public void setCover_image_thumb(String cover_image_thumb) {
        this.cover_image_thumb = cover_image_thumb;
    }
}
