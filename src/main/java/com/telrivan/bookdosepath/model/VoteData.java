/*
 * Holds one poll question: its text, seven option slots lettered A to G (each with an id and a
 * text), an answer id and answer text, a category, a score and an options count, plus time_elapsed
 * and closing_date strings. The long constructor fills everything except ID1, time_elapsed and
 * closing_date. The no-argument constructor fills most fields with empty strings and zeros. Every
 * accessor only reads or writes its field.
 */
package com.telrivan.bookdosepath.model;

public class VoteData {
    private int ID1;
    private String QUESTION1;
    /**
     * Each letter pairs an _ID field with a text field ending in 1; for example, OPTC_ID goes with
     * OPTC1. Unused slots hold whatever the constructor was given.
     */
    private String OPTA_ID, OPTB_ID, OPTC_ID, OPTD_ID, OPTE_ID, OPTF_ID, OPTG_ID, OPTA1, OPTB1, OPTC1, OPTD1, OPTE1, OPTF1, OPTG1, ANSWER_ID, ANSWER1, CATEGORY1;
    private int SCORE;
    /**
     * Changed only by the long constructor or setOPTIONS. The class never compares it with the
     * seven slots, so a count of 4 still leaves OPTE through OPTG readable through their getters.
     */
    private int OPTIONS;
    /**
     * time_elapsed and closing_date are kept as raw strings and parsed nowhere here. No
     * constructor sets them, so they stay null until their setters run.
     */
    private String time_elapsed;
    private String closing_date;

    /**
     * Argument order matters: the seven ids come before the seven texts, then answer id, answer
     * text and category. Every one of these is a String, so swapping two of them still compiles.
     * ID1 is not a parameter, so it stays 0.
     */
    public VoteData(String QUESTION1, String OPTA_ID, String OPTB_ID, String OPTC_ID, String OPTD_ID, String OPTE_ID, String OPTF_ID, String OPTG_ID, String OPTA1, String OPTB1, String OPTC1, String OPTD1, String OPTE1, String OPTF1, String OPTG1, String ANSWER_ID, String ANSWER1, String CATEGORY1, int SCORE, int OPTIONS) {
        this.QUESTION1 = QUESTION1;
        this.OPTA_ID = OPTA_ID;
        this.OPTB_ID = OPTB_ID;
        this.OPTC_ID = OPTC_ID;
        this.OPTD_ID = OPTD_ID;
        this.OPTE_ID = OPTE_ID;
        this.OPTF_ID = OPTF_ID;
        this.OPTG_ID = OPTG_ID;
        this.OPTA1 = OPTA1;
        this.OPTB1 = OPTB1;
        this.OPTC1 = OPTC1;
        this.OPTD1 = OPTD1;
        this.OPTE1 = OPTE1;
        this.OPTF1 = OPTF1;
        this.OPTG1 = OPTG1;
        this.ANSWER_ID = ANSWER_ID;
        this.ANSWER1 = ANSWER1;
        this.CATEGORY1 = CATEGORY1;
        this.SCORE = SCORE;
        this.OPTIONS = OPTIONS;
    }

    public String getANSWER1() {
        return ANSWER1;
    }

    public String getANSWER_ID() {
        return ANSWER_ID;
    }

    public String getCATEGORY1() {
        return CATEGORY1;
    }

    public String getClosing_date() {
        return closing_date;
    }

    public int getID1() {
        return ID1;
    }

    public String getOPTA1() {
        return OPTA1;
    }

    public String getOPTA_ID() {
        return OPTA_ID;
    }

    public String getOPTB1() {
        return OPTB1;
    }

    public String getOPTB_ID() {
        return OPTB_ID;
    }

    public String getOPTC1() {
        return OPTC1;
    }

    public String getOPTC_ID() {
        return OPTC_ID;
    }

    public String getOPTD1() {
        return OPTD1;
    }

    public String getOPTD_ID() {
        return OPTD_ID;
    }

    public String getOPTE1() {
        return OPTE1;
    }

    public String getOPTE_ID() {
        return OPTE_ID;
    }

    public String getOPTF1() {
        return OPTF1;
    }

    public String getOPTF_ID() {
        return OPTF_ID;
    }

    public String getOPTG1() {
        return OPTG1;
    }

    public String getOPTG_ID() {
        return OPTG_ID;
    }

    public int getOPTIONS() {
        return OPTIONS;
    }

    public String getQUESTION1() {
        return QUESTION1;
    }

    public int getSCORE() {
        return SCORE;
    }

    public String getTime_elapsed() {
        return time_elapsed;
    }

    public void setANSWER1(String ANSWER1) {
        this.ANSWER1 = ANSWER1;
    }

    public void setANSWER_ID(String ANSWER_ID) {
        this.ANSWER_ID = ANSWER_ID;
    }

    public void setCATEGORY1(String CATEGORY1) {
        this.CATEGORY1 = CATEGORY1;
    }

    public void setClosing_date(String closing_date) {
        this.closing_date = closing_date;
    }

    public void setID1(int ID1) {
        this.ID1 = ID1;
    }

    public void setOPTA1(String OPTA1) {
        this.OPTA1 = OPTA1;
    }

    public void setOPTA_ID(String OPTA_ID) {
        this.OPTA_ID = OPTA_ID;
    }

    public void setOPTB1(String OPTB1) {
        this.OPTB1 = OPTB1;
    }

    public void setOPTB_ID(String OPTB_ID) {
        this.OPTB_ID = OPTB_ID;
    }

    public void setOPTC1(String OPTC1) {
        this.OPTC1 = OPTC1;
    }

    public void setOPTC_ID(String OPTC_ID) {
        this.OPTC_ID = OPTC_ID;
    }

    public void setOPTD1(String OPTD1) {
        this.OPTD1 = OPTD1;
    }

    public void setOPTD_ID(String OPTD_ID) {
        this.OPTD_ID = OPTD_ID;
    }

    public void setOPTE1(String OPTE1) {
        this.OPTE1 = OPTE1;
    }

    public void setOPTE_ID(String OPTE_ID) {
        this.OPTE_ID = OPTE_ID;
    }

    public void setOPTF1(String OPTF1) {
        this.OPTF1 = OPTF1;
    }

    public void setOPTF_ID(String OPTF_ID) {
        this.OPTF_ID = OPTF_ID;
    }

    public void setOPTG1(String OPTG1) {
        this.OPTG1 = OPTG1;
    }

    public void setOPTG_ID(String OPTG_ID) {
        this.OPTG_ID = OPTG_ID;
    }

    public void setOPTIONS(int OPTIONS) {
        this.OPTIONS = OPTIONS;
    }

    public void setQUESTION1(String QUESTION1) {
        this.QUESTION1 = QUESTION1;
    }

    public void setSCORE(int SCORE) {
        this.SCORE = SCORE;
    }

    public void setTime_elapsed(String time_elapsed) {
        this.time_elapsed = time_elapsed;
    }

    /**
     * Gives empty strings, so option getters return "" rather than null. ANSWER_ID, ANSWER1,
     * time_elapsed and closing_date are not assigned, so they still return null.
     */
    public VoteData() {
        this.ID1 =0;
        this.QUESTION1 ="";
        this.OPTA_ID ="";
        this.OPTB_ID ="";
        this.OPTC_ID ="";
        this.OPTD_ID ="";
        this.OPTE_ID ="";
        this.OPTF_ID ="";
        this.OPTG_ID ="";
        this.OPTA1 ="";
        this.OPTB1 ="";
        this.OPTC1 ="";
        this.OPTD1 ="";
        this.OPTE1 ="";
        this.OPTF1 ="";
        this.OPTG1 ="";
        this.CATEGORY1 ="";
        this.SCORE =0;
        this.OPTIONS =0;
    }

}
