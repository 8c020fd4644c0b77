package com.telrivan.bookdosepath.json;

/**
 * Reply of homepage/banner/list: the e-library home's slides, in Banner's shape. Each result is one
 * banner picture (file_path) and the page it links to (external_url).
 */
public class BannerElearning extends Banner {
}
