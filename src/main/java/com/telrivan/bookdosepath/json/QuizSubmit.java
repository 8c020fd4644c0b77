/*
 * Holds a quiz submit reply: status, msg and quiz_status strings plus a Label with one button
 * text, all plain fields with no logic.
 */
package com.telrivan.bookdosepath.json;

public class QuizSubmit {

    private String status;
    private Label label;
    private String msg;
    /**
     * Kept apart from status, so the two strings can differ; nothing here compares or interprets
     * either one.
     */
    private String quiz_status;

    public String getStatus() {
        return status;
    }

    public Label getLabel() {
        return label;
    }

    public String getMsg() {
        return msg;
    }

    public String getQuiz_status() {
        return quiz_status;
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

    public void setQuiz_status(String quiz_status) {
        this.quiz_status = quiz_status;
    }

    public static class Label {

        private String btn_go_back;

        public String getBtn_go_back() {
            return btn_go_back;
        }

        public void setBtn_go_back(String btn_go_back) {
            this.btn_go_back = btn_go_back;
        }
    }
}
