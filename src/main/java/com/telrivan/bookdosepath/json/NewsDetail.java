/*
 * Holds one news article response: messages, a status and a single ResultBean rather than a list.
 * The article carries reaction totals and flags as ints, a share URL, and two nested lists,
 * Attachments and Comments; each comment holds a CommentedBy record. Data flows only in and out
 * through setters and getters. Nothing is computed, copied or checked, so unset references are
 * null and unset ints are 0.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class NewsDetail {

    private String msg;
    private String msg_th;
    private String status;
    /**
     * The field is named results but holds one ResultBean; getResult and setResult are its
     * accessors.
     */
    private ResultBean results;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return results;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_th(String msg_th) {
        this.msg_th = msg_th;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(ResultBean results) {
        this.results = results;
    }

    /**
     * The full article. total_comment is a separate int from the comments list, so the two can
     * disagree, for example a total_comment of 12 with a comments list holding 3 entries; nothing
     * here recounts.
     */
    public static class ResultBean {

        private int id;
        private String title;
        private String cover_file_path;
        private String description;
        private String posted_date;
        /**
         * Totals and has_ flags come as parallel ints for each reaction; setting a flag never
         * changes its total.
         */
        private int total_like;
        private int total_love;
        private int total_fun;
        private int total_wow;
        private int total_comment;
        private int total_share;
        private int total_view;
        private int has_liked;
        private int has_loved;
        private int has_fun;
        private int has_wowed;
        private int read_time;
        /**
         * share_url and cover_file_path are plain strings with no URL checking.
         */
        private String share_url;
        /**
         * Both lists are stored by reference and are null when never set, so check them before
         * iterating.
         */
        private List<Attachments> attachments;
        private List<Comments> comments;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public String getDescription() {
            return description;
        }

        public String getPosted_date() {
            return posted_date;
        }

        public int getTotal_like() {
            return total_like;
        }

        public int getTotal_love() {
            return total_love;
        }

        public int getTotal_fun() {
            return total_fun;
        }

        public int getTotal_wow() {
            return total_wow;
        }

        public int getTotal_comment() {
            return total_comment;
        }

        public int getTotal_share() {
            return total_share;
        }

        public int getTotal_view() {
            return total_view;
        }

        public int getHas_liked() {
            return has_liked;
        }

        public int getHas_loved() {
            return has_loved;
        }

        public int getHas_fun() {
            return has_fun;
        }

        public int getHas_wowed() {
            return has_wowed;
        }

        public int getRead_time() {
            return read_time;
        }

        public String getShare_url() {
            return share_url;
        }

        /**
         * Returns the stored list itself, so edits through it change this article.
         */
        public List<Attachments> getAttachments() {
            return attachments;
        }

        public List<Comments> getComments() {
            return comments;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCover_file_path(String cover_file_path) {
            this.cover_file_path = cover_file_path;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPosted_date(String posted_date) {
            this.posted_date = posted_date;
        }

        public void setTotal_like(int total_like) {
            this.total_like = total_like;
        }

        public void setTotal_love(int total_love) {
            this.total_love = total_love;
        }

        public void setTotal_fun(int total_fun) {
            this.total_fun = total_fun;
        }

        public void setTotal_wow(int total_wow) {
            this.total_wow = total_wow;
        }

        public void setTotal_comment(int total_comment) {
            this.total_comment = total_comment;
        }

        public void setTotal_share(int total_share) {
            this.total_share = total_share;
        }

        public void setTotal_view(int total_view) {
            this.total_view = total_view;
        }

        public void setHas_liked(int has_liked) {
            this.has_liked = has_liked;
        }

        public void setHas_loved(int has_loved) {
            this.has_loved = has_loved;
        }

        public void setHas_fun(int has_fun) {
            this.has_fun = has_fun;
        }

        public void setHas_wowed(int has_wowed) {
            this.has_wowed = has_wowed;
        }

        public void setRead_time(int read_time) {
            this.read_time = read_time;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setAttachments(List<Attachments> attachments) {
            this.attachments = attachments;
        }

        public void setComments(List<Comments> comments) {
            this.comments = comments;
        }

        /**
         * One comment with its text, its author and its date as a string.
         */
        public static class Comments {

            private String comment;
            /**
             * May be null, so check it before calling getDisplay_name or getAvatar_path.
             */
            private CommentedBy commented_by;
            private String commented_date;

            public String getComment() {
                return comment;
            }

            public CommentedBy getCommented_by() {
                return commented_by;
            }

            public String getCommented_date() {
                return commented_date;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCommented_by(CommentedBy commented_by) {
                this.commented_by = commented_by;
            }

            public void setCommented_date(String commented_date) {
                this.commented_date = commented_date;
            }

            /**
             * An author record of two strings, both null until set.
             */
            public static class CommentedBy {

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
        }

        /**
         * An attached file given by path and title strings, neither of them checked.
         */
        public static class Attachments {
            private String file_path;

            private String title;

            public String getFile_path() {
                return file_path;
            }

            public String getTitle() {
                return title;
            }

            public void setFile_path(String file_path) {
                this.file_path = file_path;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
