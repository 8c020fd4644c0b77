package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * Reply of homepage/media-type/list. The list comes under the singular key "result". A media type
 * with id 0 stands for the gallery.
 */
public class HomepageMediaType {

    private String status;
    private String msg;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name_en;
        private String name_th;
        private String image_path;
        private String slug;

        public int getId() {
            return id;
        }

        public String getName_en() {
            return name_en;
        }

        public String getName_th() {
            return name_th;
        }

        public String getImage_path() {
            return image_path;
        }

        public String getSlug() {
            return slug;
        }
    }
}
