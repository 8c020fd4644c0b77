package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.ElibraryType;

/**
 * The description row of the detail list, view type 5: the row's caption (title), the author and
 * the description text.
 */
public class DetailItem extends BaseElibraryItem {
    private String title;
    private String author;
    private String description;

    public DetailItem() {
        super(ElibraryType.TYPE_DETAIL);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
