/*
 * Keeps an album id and the list of GalleryDetail.ResultBean.Photos entries in a row typed with
 * the literal 29.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.GalleryDetail;

import java.util.List;

public class GalleryDetailImageItem extends BaseElibraryItem {


    public GalleryDetailImageItem() {
        // list view type
        super(29);
    }
    /**
     * Reads 0 until setAlbum_id runs; nothing here links it to photosList, so the two are set
     * separately and can disagree.
     */
    private int album_id;
    private List<GalleryDetail.ResultBean.Photos> photosList;

    public List<GalleryDetail.ResultBean.Photos> getPhotosList() {
        return photosList;
    }

    public void setPhotosList(List<GalleryDetail.ResultBean.Photos> photosList) {
        this.photosList = photosList;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }
}
