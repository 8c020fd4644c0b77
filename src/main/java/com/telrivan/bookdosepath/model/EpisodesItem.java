/*
 * Holds the fields of one episode (id, title, description, cover URL, file path, two lengths,
 * publish date, favourite flag and play count) as a list row whose type is the literal 25. Each
 * field is read and written only through its own accessor pair, with no checks or conversion.
 */
package com.telrivan.bookdosepath.model;

public class EpisodesItem extends BaseElibraryItem {
    /**
     * The type comes from a literal here rather than from ElibraryType, so changing it means
     * editing this call.
     */
    public EpisodesItem() {
        // list view type
        super(25);
    }
    private String aid;
    private String title;
    private String description;
    private String cover_image_url;
    private String file_path;
    /**
     * length and length_in_seconds are both kept as text; any arithmetic on durations needs the
     * caller to parse them, and a non-numeric value would fail at that parse, not here.
     */
    private String length;
    private String length_in_seconds;
    private String published_date;
    /**
     * An int that reads 0 until set; setIs_fav stores whatever value it receives without any range
     * check.
     */
    private int is_fav;
    /**
     * The play count is kept as a String, so sorting or comparing counts needs parsing first;
     * ordering the raw text would put "9" after "10".
     */
    private String total_plays;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLength_in_seconds() {
        return length_in_seconds;
    }

    public void setLength_in_seconds(String length_in_seconds) {
        this.length_in_seconds = length_in_seconds;
    }

    public String getPublished_date() {
        return published_date;
    }

    public void setPublished_date(String published_date) {
        this.published_date = published_date;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public String getTotal_plays() {
        return total_plays;
    }

    public void setTotal_plays(String total_plays) {
        this.total_plays = total_plays;
    }
}
