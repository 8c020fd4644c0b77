/*
 * Holds a status string and a list of album summaries, each ResultBean giving an id, title,
 * album_cover and total_views. Getters and setters pass values through unchanged.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class Gallery {

    private String status;
    /**
     * Shares its plural name with GalleryDetail's field but holds a list, whereas GalleryDetail
     * holds a single entry.
     */
    private List<ResultBean> results;

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResults() {
        return results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    /**
     * id and total_views are ints, so unset values read 0, while title and album_cover read null.
     */
    public static class ResultBean {

        private int id;
        private String title;
        private String album_cover;
        private int total_views;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAlbum_cover() {
            return album_cover;
        }

        public int getTotal_views() {
            return total_views;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAlbum_cover(String album_cover) {
            this.album_cover = album_cover;
        }

        public void setTotal_views(int total_views) {
            this.total_views = total_views;
        }
    }
}
