/*
 * Holds the parsed result of a comment request: a status string, a Label with two text fields, and
 * a list of ResultBean entries. Each ResultBean carries the comment text, its date, an id, a star
 * rating and a nested CommentedBy with the author's display name and avatar path. Every class here
 * only stores values through plain getters and setters, with no checks or conversion.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class WriteComment {
    private Label label;
    /**
     * The accessors for this field are named getResult and setResult. Tools that go by accessor
     * names see a property called result, while tools that read fields directly see results.
     */
    private List<ResultBean> results;
    private String status;

    public Label getLabel() {
        return label;
    }

    public List<ResultBean> getResult() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setResult(List<ResultBean> result) {
        this.results = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class Label {
        /**
         * Both values are plain strings, stored exactly as set.
         */
        private String choose_rating;
        private String comment;

        public String getChoose_rating() {
            return choose_rating;
        }

        public String getComment() {
            return comment;
        }

        public void setChoose_rating(String choose_rating) {
            this.choose_rating = choose_rating;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }

    /**
     * One comment entry. The date stays a String and is never parsed here. Callers that need
     * ordering or formatting must parse it themselves.
     */
    public static class ResultBean {
        private String comment;
        private CommentedBy commented_by;
        private String commented_date;
        private int id;
        /**
         * A primitive int, so an entry whose rating was never set reads 0 rather than null.
         */
        private int rating_star;

        public String getComment() {
            return comment;
        }

        public CommentedBy getCommented_by() {
            return commented_by;
        }

        public String getCommented_date() {
            return commented_date;
        }

        public int getId() {
            return id;
        }

        public int getRating_star() {
            return rating_star;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setRating_star(int rating_star) {
            this.rating_star = rating_star;
        }

        /**
         * The author details nested inside one comment entry. The avatar path is stored as a
         * string and is not resolved here.
         */
        public static class CommentedBy {
            private String avatar_path;
            private String display_name;

            public String getAvatar_path() {
                return avatar_path;
            }

            public String getDisplay_name() {
                return display_name;
            }

            public void setAvatar_path(String avatar_path) {
                this.avatar_path = avatar_path;
            }

            public void setDisplay_name(String display_name) {
                this.display_name = display_name;
            }
        }
    }
}
