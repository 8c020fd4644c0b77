/*
 * Holds a quiz list response: a status and message, a label object with the text for starting a
 * quiz, and menu entries with badge counts. A single result object wraps the list of quizzes. Each
 * quiz has a creator with an id and a name, its creation and expiry dates as text, and its view
 * and like counts. All types are mutable beans with no logic; unset objects and lists are null,
 * and unset ints read 0.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class KnowledgeQuizList {

    /**
     * Text labels sent with the response. Only start_quiz is held.
     */
    private Label label;
    private String msg;
    private ResultBean results;
    private String status;
    /**
     * Menu entries with the same shape as the detail response's menu. Each class declares its own
     * Menu type, so a list of one cannot be assigned to the other.
     */
    private List<Menu> menu;

    public Label getLabel() {
        return label;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResults(ResultBean results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class Label {

        private String start_quiz;

        public String getStart_quiz() {
            return start_quiz;
        }

        public void setStart_quiz(String start_quiz) {
            this.start_quiz = start_quiz;
        }
    }

    public static class Menu {

        private int badge_total;
        private String label;

        public int getBadge_total() {
            return badge_total;
        }

        public String getLabel() {
            return label;
        }

        public void setBadge_total(int badge_total) {
            this.badge_total = badge_total;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Wraps the quiz list in one object, so reaching the quizzes takes getResults().getQuizzes().
     * Either step may return null.
     */
    public static class ResultBean {
        private List<Quizzes> quizzes;

        public List<Quizzes> getQuizzes() {
            return quizzes;
        }

        public void setQuizzes(List<Quizzes> quizzes) {
            this.quizzes = quizzes;
        }

        public static class Quizzes {

            /**
             * The created and expiry dates are kept as text and never compared here. Deciding
             * whether a quiz has expired is left to the caller, which must parse expired_date
             * first.
             */
            private String created_date;
            private Creator creator;
            private String description;
            private String expired_date;
            private int id;
            private String title;
            /**
             * View and like counts are ints and read 0 when unset.
             */
            private int total_views;
            private int user_likes_count;

            public String getCreated_date() {
                return created_date;
            }

            public Creator getCreator() {
                return creator;
            }

            public String getDescription() {
                return description;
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

            public int getTotal_views() {
                return total_views;
            }

            public int getUser_likes_count() {
                return user_likes_count;
            }

            public void setCreated_date(String created_date) {
                this.created_date = created_date;
            }

            public void setCreator(Creator creator) {
                this.creator = creator;
            }

            public void setDescription(String description) {
                this.description = description;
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

            public void setTotal_views(int total_views) {
                this.total_views = total_views;
            }

            public void setUser_likes_count(int user_likes_count) {
                this.user_likes_count = user_likes_count;
            }

            /**
             * Quiz creator, held as a numeric id and a name. The id reads 0 when unset.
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
