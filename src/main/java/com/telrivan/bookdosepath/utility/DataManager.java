package com.telrivan.bookdosepath.utility;

import com.telrivan.bookdosepath.json.HomepageMediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, for the life of the process, the media types the e-library home loaded last, so the
 * shelf and loan screens can build one tab per media type. Until the home has loaded them the
 * list is empty.
 */
public class DataManager {
    private static DataManager instance;
    private List<HomepageMediaType.ResultBean> mediaTypeList = new ArrayList<>();

    private DataManager() {
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public List<HomepageMediaType.ResultBean> getMediaTypeList() {
        return mediaTypeList;
    }

    public void setMediaTypeList(List<HomepageMediaType.ResultBean> mediaTypeList) {
        this.mediaTypeList = mediaTypeList;
    }
}
