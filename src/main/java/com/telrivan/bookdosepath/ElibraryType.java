/*
 * Defines forty-one int constants, numbered 0 through 40 with no gaps or repeats, each naming one
 * kind of item; the class has no instance state or methods, so the values are used as plain ints
 * wherever a kind must be stored, compared or switched on.
 */
package com.telrivan.bookdosepath;

public class ElibraryType {

    /**
     * Numbering starts at zero and rises by one per constant in declaration order; two kinds
     * sharing a number could not be told apart by an int comparison.
     */
    public static final int TYPE_CATEGORIES = 0;

    public static final int TYPE_RELEASES = 1;

    public static final int TYPE_TITLE = 2;

    public static final int TYPE_SECTION = 3;

    public static final int TYPE_DETAIL_TITLE = 4;

    public static final int TYPE_DETAIL = 5;

    public static final int TYPE_DETAIL_DOWNLOAD = 6;

    public static final int TYPE_DETAIL_PREVIEW = 7;

    public static final int TYPE_BANNER = 8;

    public static final int TYPE_TITLE_VDO = 9;

    public static final int TYPE_REVIEW_SUMMIT = 10;

    public static final int TYPE_BANNER_IMAGE = 11;

    public static final int TYPE_DETAIL_COPYBOOK = 12;

    public static final int TYPE_DETAIL_WRITE = 13;

    public static final int TYPE_DETAIL_PLAYLIST = 14;

    public static final int TYPE_RECYCLER_AUDIO = 15;

    public static final int TYPE_POPULAR = 16;

    public static final int TYPE_BOOK = 17;

    public static final int TYPE_MAGAZINE = 18;

    public static final int TYPE_CD_DVD = 19;

    public static final int TYPE_EBOOK = 20;

    public static final int TYPE_EMAGAZINE = 21;

    public static final int TYPE_INFORMATION = 22;

    public static final int TYPE_MULTIMEDIA = 23;

    public static final int TYPE_NEWS = 24;

    public static final int TYPE_NEW_EPISODES = 25;

    public static final int TYPE_USER = 26;

    public static final int TYPE_USER_LIST = 27;

    public static final int TYPE_REWARDS_ITEM = 28;

    public static final int TYPE_REWARDS_DETAIL_IMAGE = 29;

    public static final int TYPE_REWARDS_DETAIL_TITLE = 30;

    public static final int TYPE_REWARDS_REDEEM = 31;

    public static final int TYPE_AUDIOBOOK = 32;

    public static final int TYPE_RECOMMEND = 33;

    public static final int TYPE_DETAIL_MAR = 34;

    public static final int TYPE_RECYCLER_MAR = 35;

    public static final int TYPE_HOMEPAGE_ARTICLES = 36;

    public static final int TYPE_KNOWLEDGE_TOP = 37;

    public static final int TYPE_COMMUNITY_GROUP = 38;

    public static final int TYPE_HOMEPAGE_CHALLENGE = 39;

    /**
     * Currently the highest code; a new kind would take 41 to keep every value unique and the
     * range contiguous.
     */
    public static final int TYPE_NEW_ARRIVALS = 40;

}
