/*
 * Holds a poll reply: a message pair and status, the poll itself in result_poll, its answer
 * options in result, and a total vote count. Every poll attribute, including dates, flags and ids,
 * is a String; total_vote is the only int and reads 0 when absent. The classes only store and
 * return values, so nothing checks that the options belong to the poll or that the total matches
 * them.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class Vote {

    /**
     * msg and msg_th are set separately; neither is derived from the other.
     */
    private String msg;
    private String msg_th;
    /**
     * The poll and its options are sibling fields, not nested, so callers pair them by reading
     * both from the same Vote.
     */
    private ResultPoll result_poll;
    private String status;
    /**
     * Reads 0 both when the reply says 0 and when the key is missing, since an int cannot be null.
     */
    private int total_vote;
    /**
     * Answer options, which may be null or empty; their order is kept as set.
     */
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public ResultPoll getResult_poll() {
        return result_poll;
    }

    public String getStatus() {
        return status;
    }

    public int getTotal_vote() {
        return total_vote;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_th(String msg_th) {
        this.msg_th = msg_th;
    }

    public void setResult_poll(ResultPoll result_poll) {
        this.result_poll = result_poll;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_vote(int total_vote) {
        this.total_vote = total_vote;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Has a status field of its own, separate from the reply-level status in Vote.
     */
    public static class ResultPoll {

        private String aid;
        /**
         * Settings such as allow_option, anonymous, closing and multivotes are strings, so any
         * true or false test is a string comparison chosen by the caller.
         */
        private String allow_option;
        private String anonymous;
        private String category;
        private String cid;
        private String closing;
        /**
         * Dates and time_elapsed are raw strings; nothing here parses them or compares
         * closing_date with the current time.
         */
        private String closing_date;
        private String created_by;
        private String created_date;
        private String multivotes;
        private String publish_date;
        private String question;
        private String status;
        private String time_elapsed;
        private String updated_by;
        private String updated_date;
        private String user_owner_aid;
        /**
         * weight is a string, so ordering by weight needs parsing first.
         */
        private String weight;

        public String getAid() {
            return aid;
        }

        public String getAllow_option() {
            return allow_option;
        }

        public String getAnonymous() {
            return anonymous;
        }

        public String getCategory() {
            return category;
        }

        public String getCid() {
            return cid;
        }

        public String getClosing() {
            return closing;
        }

        public String getClosing_date() {
            return closing_date;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getCreated_date() {
            return created_date;
        }

        public String getMultivotes() {
            return multivotes;
        }

        public String getPublish_date() {
            return publish_date;
        }

        public String getQuestion() {
            return question;
        }

        public String getStatus() {
            return status;
        }

        public String getTime_elapsed() {
            return time_elapsed;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public String getUser_owner_aid() {
            return user_owner_aid;
        }

        public String getWeight() {
            return weight;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setAllow_option(String allow_option) {
            this.allow_option = allow_option;
        }

        public void setAnonymous(String anonymous) {
            this.anonymous = anonymous;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setClosing(String closing) {
            this.closing = closing;
        }

        public void setClosing_date(String closing_date) {
            this.closing_date = closing_date;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public void setMultivotes(String multivotes) {
            this.multivotes = multivotes;
        }

        public void setPublish_date(String publish_date) {
            this.publish_date = publish_date;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime_elapsed(String time_elapsed) {
            this.time_elapsed = time_elapsed;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }

        public void setUser_owner_aid(String user_owner_aid) {
            this.user_owner_aid = user_owner_aid;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * One answer option, identified by aid and pointing to a poll through poll_aid.
     */
    public static class ResultBean {

        private String aid;
        private String name;
        /**
         * poll_aid is an independent string; nothing here ties it to result_poll's aid.
         */
        private String poll_aid;

        public String getAid() {
            return aid;
        }

        public String getName() {
            return name;
        }

        public String getPoll_aid() {
            return poll_aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoll_aid(String poll_aid) {
            this.poll_aid = poll_aid;
        }
    }
}
