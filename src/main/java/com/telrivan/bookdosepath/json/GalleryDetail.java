/*
 * Holds one album's detail: a status string and a single ResultBean with title, description and a
 * list of Photos, each giving file_path, is_cover and file_size. The nesting runs GalleryDetail to
 * ResultBean to Photos, so a photo path is reached as
 * getResults().getPhotos().get(i).getFile_path(). Each step in that chain can be null if never
 * set.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class GalleryDetail {

    private String status;
    /**
     * A single object despite the plural name, unlike Gallery.results, which is a list.
     */
    private ResultBean results;

    public String getStatus() {
        return status;
    }

    public ResultBean getResults() {
        return results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResults(ResultBean results) {
        this.results = results;
    }

    public static class ResultBean {

        private String title;
        private String description;
        private List<Photos> photos;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public List<Photos> getPhotos() {
            return photos;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPhotos(List<Photos> photos) {
            this.photos = photos;
        }

        public static class Photos {

            private String file_path;
            /**
             * An int flag; nothing here limits how many photos in the list have it set.
             */
            private int is_cover;
            /**
             * An int, so sizes above Integer.MAX_VALUE, 2147483647, cannot be held.
             */
            private int file_size;

            public String getFile_path() {
                return file_path;
            }

            public int getIs_cover() {
                return is_cover;
            }

            public int getFile_size() {
                return file_size;
            }

            public void setFile_path(String file_path) {
                this.file_path = file_path;
            }

            public void setIs_cover(int is_cover) {
                this.is_cover = is_cover;
            }

            public void setFile_size(int file_size) {
                this.file_size = file_size;
            }
        }
    }
}
