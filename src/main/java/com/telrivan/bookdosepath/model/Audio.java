/*
 * Holds one audio track's data as strings: URL, playlist id, title, duration text, type and book
 * file id. All values are set together by the constructor, and each can be replaced later through
 * its setter.
 */
package com.telrivan.bookdosepath.model;

public class Audio {
    private String mUrl;
    private String mTitle;
    /**
     * The duration is kept as text. Nothing here converts it to a number, so arithmetic on it
     * needs parsing first.
     */
    private String mTimeAudio;
    private String mType;
    private String mBookFileAid;
    private String mAidPlaylist;

    /**
     * The parameter order differs from the field order. The playlist id comes second, right after
     * the URL, and the book file id comes last. Callers that swap two String arguments will not
     * get a compile error.
     */
    public Audio(String url, String aidPlaylist, String title, String timeAudio, String type, String bookFileAid) {
        this.mUrl = url;
        this.mTitle = title;
        this.mTimeAudio = timeAudio;
        this.mType = type;
        this.mBookFileAid = bookFileAid;
        this.mAidPlaylist = aidPlaylist;
    }

    public String getmAidPlaylist() {
        return mAidPlaylist;
    }

    public String getmBookFileAid() {
        return mBookFileAid;
    }

    public String getmTimeAudio() {
        return mTimeAudio;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmType() {
        return mType;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmAidPlaylist(String mAidPlaylist) {
        this.mAidPlaylist = mAidPlaylist;
    }

    public void setmBookFileAid(String mBookFileAid) {
        this.mBookFileAid = mBookFileAid;
    }

    public void setmTimeAudio(String mTimeAudio) {
        this.mTimeAudio = mTimeAudio;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
