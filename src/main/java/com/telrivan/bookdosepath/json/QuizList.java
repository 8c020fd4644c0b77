/*
 * Holds a quiz list reply: status and msg strings, a Label with one display text, and a ResultBean
 * that wraps a list of Quizzes, each with its own Creator. Data nests from QuizList to ResultBean
 * to Quizzes to Creator, and every level is a plain field with a getter and setter. Because of
 * this, any step can be null if unset, and code that reaches a creator's name must check each
 * level.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class QuizList {

    private String status;
    private Label label;
    private String msg;
    private ResultBean results;

    public String getStatus() {
        return status;
    }

    public Label getLabel() {
        return label;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResults() {
        return results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResults(ResultBean results) {
        this.results = results;
    }

    /**
     * A separate type from QuizDetail.Label despite the same simple name, so imports or qualified
     * names decide which one a file gets.
     */
    public static class Label {

        private String start_quiz;

        public String getStart_quiz() {
            return start_quiz;
        }

        public void setStart_quiz(String start_quiz) {
            this.start_quiz = start_quiz;
        }
    }

    public static class ResultBean {
        /**
         * The getter returns this same list object rather than a copy, so changes a caller makes
         * to it show up in this ResultBean.
         */
        private List<Quizzes> quizzes;

        public List<Quizzes> getQuizzes() {
            return quizzes;
        }

        public void setQuizzes(List<Quizzes> quizzes) {
            this.quizzes = quizzes;
        }

        /**
         * Each entry's counts are ints, so an absent total_views or user_likes_count reads as 0,
         * while its dates stay as unparsed Strings.
         */
        public static class Quizzes {

            private int total_views;
            private String description;
            private int user_likes_count;
            private String expired_date;
            private int id;
            private String title;
            /**
             * Null unless set; getCreator() has no fallback, so getCreator().getName() throws
             * NullPointerException when no creator was stored.
             */
            private Creator creator;
            private String created_date;

            public int getTotal_views() {
                return total_views;
            }

            public String getDescription() {
                return description;
            }

            public int getUser_likes_count() {
                return user_likes_count;
            }

            public String getExpired_date() {
                return expired_date;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public Creator getCreator() {
                return creator;
            }

            public String getCreated_date() {
                return created_date;
            }

            public void setTotal_views(int total_views) {
                this.total_views = total_views;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setUser_likes_count(int user_likes_count) {
                this.user_likes_count = user_likes_count;
            }

            public void setExpired_date(String expired_date) {
                this.expired_date = expired_date;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCreator(Creator creator) {
                this.creator = creator;
            }

            public void setCreated_date(String created_date) {
                this.created_date = created_date;
            }

            /**
             * Its id is an int that defaults to 0, and its name is a String that defaults to null.
             */
            public static class Creator {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
