package com.artifex.mupdflib;

/**
 * One entry of a document's table of contents: its depth, its heading and the page it leads to.
 */
public class OutlineItem {
    public final int level;
    public final String title;
    public final int page;

    OutlineItem(int level, String title, int page) {
        this.level = level;
        this.title = title;
        this.page = page;
    }
}
