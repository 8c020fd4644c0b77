/*
 * Holds an upload listing response: a message, a status, a list of ResultBean uploads and a list
 * of Menu labels. Each upload carries counters, a nested Uploaded_by record and a String array of
 * tags. Getters return exactly what the setters stored, and anything not set reads as null or
 * zero.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class MyUpload {

    private String msg;
    private String status;
    /**
     * results and menu are two independent lists. Setting one never touches the other, and either
     * may be null while the other is filled.
     */
    private List<ResultBean> results;
    private List<Menu> menu;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list reference, so changes made through it alter this object.
     */
    public List<ResultBean> getResults() {
        return results;
    }


    public List<Menu> getMenu() {
        return menu;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResults(List<ResultBean> results) {
        this.results = results;
    }


    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    /**
     * One uploaded item. Ints default to 0 and references to null, so an unset total_views reads
     * the same as a real count of zero.
     */
    public static class ResultBean {

        private int id;
        private int knowledge_id;
        private String title;
        private String description;
        private String file_path;
        private String embed_code;
        private String cover_file_path;
        /**
         * video_length and the counters are plain ints with no range check, so a negative or
         * wrapped value is stored as given.
         */
        private int video_length;
        private int has_liked;
        private int total_views;
        private int total_likes;
        private int total_shares;
        private String uploaded_date;
        /**
         * uploaded_by is a nested object that may be null; check it before calling getDisplay_name
         * or getAvatar_path.
         */
        private Uploaded_by uploaded_by;
        /**
         * tags is a raw String array. setTags keeps the caller's array, so writing into it later
         * changes these tags, and getTags exposes the same array for writing.
         */
        private String[] tags;

        public int getId() {
            return id;
        }

        public int getKnowledge_id() {
            return knowledge_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getFile_path() {
            return file_path;
        }

        public String getEmbed_code() {
            return embed_code;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public int getVideo_length() {
            return video_length;
        }

        public int getHas_liked() {
            return has_liked;
        }

        public int getTotal_views() {
            return total_views;
        }

        public int getTotal_likes() {
            return total_likes;
        }

        public int getTotal_shares() {
            return total_shares;
        }

        public String getUploaded_date() {
            return uploaded_date;
        }

        public Uploaded_by getUploaded_by() {
            return uploaded_by;
        }

        public String[] getTags() {
            return tags;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKnowledge_id(int knowledge_id) {
            this.knowledge_id = knowledge_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public void setEmbed_code(String embed_code) {
            this.embed_code = embed_code;
        }

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }

        public void setVideo_length(int video_length) {
            this.video_length = video_length;
        }

        public void setHas_liked(int has_liked) {
            this.has_liked = has_liked;
        }

        public void setTotal_views(int total_views) {
            this.total_views = total_views;
        }

        public void setTotal_likes(int total_likes) {
            this.total_likes = total_likes;
        }

        public void setTotal_shares(int total_shares) {
            this.total_shares = total_shares;
        }

        public void setUploaded_date(String uploaded_date) {
            this.uploaded_date = uploaded_date;
        }

        public void setUploaded_by(Uploaded_by uploaded_by) {
            this.uploaded_by = uploaded_by;
        }

        public void setTags(String[] tags) {
            this.tags = tags;
        }

        /**
         * A minimal uploader record with two strings, both null until set.
         */
        public static class Uploaded_by {

            private String display_name;
            private String avatar_path;

            public String getDisplay_name() {
                return display_name;
            }

            public String getAvatar_path() {
                return avatar_path;
            }

            public void setDisplay_name(String display_name) {
                this.display_name = display_name;
            }

            public void setAvatar_path(String avatar_path) {
                this.avatar_path = avatar_path;
            }
        }

        public static class Tags {
        }
    }

    /**
     * A menu entry holding only a label string.
     */
    public static class Menu {
        private String label;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
