/*
 * Holds a list of event summaries as plain mutable fields. An outer object carries msg, msg_th and
 * status strings plus a list of ResultBean entries, each with id, title, event_date, total_views
 * and has_joined. Getters and setters only read and write fields, with no checks or conversion, so
 * whatever is set is returned unchanged.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class Event {

    private String msg;
    private String msg_th;
    private String status;
    /**
     * Stays null until setResults is called. The getter returns this same list object rather than
     * a copy, so edits made through it change what later callers see.
     */
    private List<ResultBean> results;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResults() {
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

    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    /**
     * This is a separate type from EventDetail.ResultBean despite the same simple name, so code
     * that uses both must qualify it.
     */
    public static class ResultBean {

        private int id;
        private int total_views;
        private String title;
        private String event_date;
        /**
         * An int, so an unset value reads back as 0 and cannot be told apart from an explicit 0.
         */
        private int has_joined;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal_views() {
            return total_views;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTotal_views(int total_views) {
            this.total_views = total_views;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEvent_date() {
            return event_date;
        }

        public void setEvent_date(String event_date) {
            this.event_date = event_date;
        }

        public int getHas_joined() {
            return has_joined;
        }

        public void setHas_joined(int has_joined) {
            this.has_joined = has_joined;
        }
    }
}
