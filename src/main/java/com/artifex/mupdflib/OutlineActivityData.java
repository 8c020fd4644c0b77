package com.artifex.mupdflib;

/**
 * The table of contents handed to OutlineActivity, with the list position it reopens at. One
 * instance is shared for the whole process.
 */
public class OutlineActivityData {
    public OutlineItem items[];
    public int position;
    private static OutlineActivityData singleton;

    public static OutlineActivityData get() {
        if (singleton == null)
            singleton = new OutlineActivityData();
        return singleton;
    }
}
