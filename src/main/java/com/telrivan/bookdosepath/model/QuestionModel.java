/*
 * Holds one question with five option texts and option IDs, plus one selection flag per option.
 * The flag setters keep at most one flag true by clearing the other four whenever one is set true.
 * Setting a flag to false clears only that flag, so all five can end up false. The stored answer
 * position is a separate int, and none of the flag setters ever read or change it.
 */
package com.telrivan.bookdosepath.model;

public class QuestionModel {

    private String question;
    public int id;
    public String op1Txt,op2Txt,op3Txt,op4Txt,op5Txt,op1ID,op2ID,op3ID,op4ID,op5ID;
    /**
     * All five start false, so a new instance has no option selected; only the setOpNSel methods
     * change them after that.
     */
    private boolean op1Sel,op2Sel,op3Sel,op4Sel,op5Sel;
    /**
     * Not derived from or linked to the opNSel flags; only its own setter changes it.
     */
    private int seleectedAnswerPosition;

    public int getId() {
        return id;
    }

    public String getOp1ID() {
        return op1ID;
    }

    public String getOp1Txt() {
        return op1Txt;
    }

    public String getOp2ID() {
        return op2ID;
    }

    public String getOp2Txt() {
        return op2Txt;
    }

    public String getOp3ID() {
        return op3ID;
    }

    public String getOp3Txt() {
        return op3Txt;
    }

    public String getOp4ID() {
        return op4ID;
    }

    public String getOp4Txt() {
        return op4Txt;
    }

    public String getOp5ID() {
        return op5ID;
    }

    public String getOp5Txt() {
        return op5Txt;
    }

    public String getQuestion() {
        return question;
    }

    public int getSeleectedAnswerPosition() {
        return seleectedAnswerPosition;
    }

    public boolean isOp1Sel() {
        return op1Sel;
    }

    public boolean isOp2Sel() {
        return op2Sel;
    }

    public boolean isOp3Sel() {
        return op3Sel;
    }

    public boolean isOp4Sel() {
        return op4Sel;
    }

    public boolean isOp5Sel() {
        return op5Sel;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setOp1ID(String op1ID) {
        this.op1ID = op1ID;
    }

    /**
     * Passing true clears options 2 to 5 by calling their setters with false. Those calls take the
     * false branch and cascade no further, so the mutual calls stop after one level. Passing false
     * clears only this flag.
     */
    public void setOp1Sel(boolean op1Sel) {
        this.op1Sel = op1Sel;
        if(op1Sel)
        {
            setOp2Sel(false);
            setOp3Sel(false);
            setOp4Sel(false);
            setOp5Sel(false);
        }
    }

    public void setOp1Txt(String op1Txt) {
        this.op1Txt = op1Txt;
    }

    public void setOp2ID(String op2ID) {
        this.op2ID = op2ID;
    }

    /**
     * Same rule as setOp1Sel: true clears the other four flags, and false touches only this one.
     */
    public void setOp2Sel(boolean op2Sel) {
        this.op2Sel = op2Sel;
        if(op2Sel)
        {
            setOp1Sel(false);
            setOp3Sel(false);
            setOp4Sel(false);
            setOp5Sel(false);
        }
    }

    public void setOp2Txt(String op2Txt) {
        this.op2Txt = op2Txt;
    }

    public void setOp3ID(String op3ID) {
        this.op3ID = op3ID;
    }

    public void setOp3Sel(boolean op3Sel) {
        this.op3Sel = op3Sel;
        if(op3Sel)
        {
            setOp2Sel(false);
            setOp1Sel(false);
            setOp4Sel(false);
            setOp5Sel(false);
        }
    }

    public void setOp3Txt(String op3Txt) {
        this.op3Txt = op3Txt;
    }

    public void setOp4ID(String op4ID) {
        this.op4ID = op4ID;
    }

    public void setOp4Sel(boolean op4Sel) {
        this.op4Sel = op4Sel;
        if(op4Sel)
        {
            setOp2Sel(false);
            setOp1Sel(false);
            setOp3Sel(false);
            setOp5Sel(false);
        }
    }

    public void setOp4Txt(String op4Txt) {
        this.op4Txt = op4Txt;
    }

    public void setOp5ID(String op5ID) {
        this.op5ID = op5ID;
    }

    /**
     * For example, setOp2Sel(true) followed by setOp5Sel(true) leaves only op5Sel true, because
     * the second call clears op2Sel through setOp2Sel(false).
     */
    public void setOp5Sel(boolean op5Sel) {
        this.op5Sel = op5Sel;
        if(op5Sel)
        {
            setOp2Sel(false);
            setOp1Sel(false);
            setOp3Sel(false);
            setOp4Sel(false);
        }
    }

    public void setOp5Txt(String op5Txt) {
        this.op5Txt = op5Txt;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSeleectedAnswerPosition(int seleectedAnswerPosition) {
        this.seleectedAnswerPosition = seleectedAnswerPosition;
    }
}
