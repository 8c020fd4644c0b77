/*
 * Holds a quiz detail reply in three parts: a status string, a Label of display texts and a
 * ResultBean of quiz data. Every member is a plain field with a getter and setter, with no
 * validation or derived values, so whatever fills the object decides what each getter returns. Any
 * object field that was never set reads as null.
 */
package com.telrivan.bookdosepath.json;

public class QuizDetail{

    private String status;
    private Label label;
    private ResultBean results;

    public String getStatus() {
        return status;
    }

    public Label getLabel() {
        return label;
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

    public void setResults(ResultBean results) {
        this.results = results;
    }

    /**
     * Static, so it can be created without a QuizDetail instance; its three String fields start as
     * null and stay null until set.
     */
    public static class Label {

        private String btn_start_quiz;
        private String instruction;
        private String description;

        public String getBtn_start_quiz() {
            return btn_start_quiz;
        }

        public String getInstruction() {
            return instruction;
        }

        public String getDescription() {
            return description;
        }

        public void setBtn_start_quiz(String btn_start_quiz) {
            this.btn_start_quiz = btn_start_quiz;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Mixes text and number types: total_question and attempts are Strings, while my_attempts,
     * allow_quiz, pass_criteria and id are ints.
     */
    public static class ResultBean {

        private String total_question;
        /**
         * An int, so a missing value reads as 0 and cannot be told apart from a real 0; comparing
         * it with attempts needs that String parsed first.
         */
        private int my_attempts;
        private String instruction;
        private String description;
        private int allow_quiz;
        private String msg;
        private String title;
        /**
         * Stored as an int with no range check, so any value set here, negative or larger than the
         * question count, comes back unchanged from the getter.
         */
        private int pass_criteria;
        private int id;
        /**
         * Kept as raw text; nothing here parses it or checks its date format.
         */
        private String expired_date;
        private String attempts;

        public String getTotal_question() {
            return total_question;
        }

        public int getMy_attempts() {
            return my_attempts;
        }

        public String getInstruction() {
            return instruction;
        }

        public String getDescription() {
            return description;
        }

        public int getAllow_quiz() {
            return allow_quiz;
        }

        public String getMsg() {
            return msg;
        }

        public String getTitle() {
            return title;
        }

        public int getPass_criteria() {
            return pass_criteria;
        }

        public int getId() {
            return id;
        }

        public String getExpired_date() {
            return expired_date;
        }

        public String getAttempts() {
            return attempts;
        }

        public void setTotal_question(String total_question) {
            this.total_question = total_question;
        }

        public void setMy_attempts(int my_attempts) {
            this.my_attempts = my_attempts;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAllow_quiz(int allow_quiz) {
            this.allow_quiz = allow_quiz;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPass_criteria(int pass_criteria) {
            this.pass_criteria = pass_criteria;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setExpired_date(String expired_date) {
            this.expired_date = expired_date;
        }

        public void setAttempts(String attempts) {
            this.attempts = attempts;
        }
    }
}
