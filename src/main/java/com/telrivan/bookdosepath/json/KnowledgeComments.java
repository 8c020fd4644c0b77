/*
 * Holds a comment thread response: a status string and a message beside a list of top-level
 * comments. Each comment carries its author, its date as text, a numeric id and a list of replies.
 * Nesting stops at two levels, because the reply type has no list of its own, so a reply to a
 * reply cannot be held here. Every type is a mutable bean with one getter and one setter per field
 * and no logic. Object and list fields stay null until set, and the int ids read 0.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class KnowledgeComments {

    private String msg;
    private String status;
    /**
     * Top-level comments in the order they were set. getResults returns this same list reference,
     * so edits made through it change this object.
     */
    private List<ResultBean> results;

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One top-level comment. Its id is an int, so a missing id reads as 0 rather than null, and
     * callers cannot tell that apart from a real id of 0.
     */
    public static class ResultBean {

        private String comment;
        private CommentedBy commented_by;
        /**
         * The date is kept as raw text with no parsing or format check here, so any sorting or
         * display formatting is left to the caller.
         */
        private String commented_date;
        private int id;
        /**
         * Direct replies to this comment. The field is null when no list was set, so callers need
         * to check it before iterating.
         */
        private List<Children> children;

        public List<Children> getChildren() {
            return children;
        }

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

        public void setChildren(List<Children> children) {
            this.children = children;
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



        /**
         * Author of a top-level comment, held only as a display name and an avatar path. Both are
         * null until set.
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
        /**
         * One reply. It has the same fields as a top-level comment except the children list, which
         * caps threads at a single reply level.
         */
        public static class Children {

            private String comment;
            private ChildrenCommentedBy commented_by;
            private String commented_date;
            private int id;

            public String getComment() {
                return comment;
            }

            public ChildrenCommentedBy getCommented_by() {
                return commented_by;
            }

            public String getCommented_date() {
                return commented_date;
            }

            public int getId() {
                return id;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCommented_by(ChildrenCommentedBy commented_by) {
                this.commented_by = commented_by;
            }

            public void setCommented_date(String commented_date) {
                this.commented_date = commented_date;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Reply author. It has the same two fields as CommentedBy but is a separate type, so
             * code that shows either author must handle both types or copy the fields.
             */
            public static class ChildrenCommentedBy {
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
}
