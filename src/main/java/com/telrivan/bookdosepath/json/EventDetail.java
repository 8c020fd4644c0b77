/*
 * Holds the data for one event screen. It has a status and message pair, a Label with event_date,
 * venue, organizer and description, and a list of ResultBean entries. Those entries repeat venue,
 * organizer, event_date and description alongside cid, a cover image path, share_url, counts and
 * has_joined. Nothing here copies values from label into results or back, so the two can disagree
 * and callers choose which to read. All accessors are direct field reads and writes.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class EventDetail {

    private String msg;
    private String msg_th;
    private String status;
    /**
     * Null until setLabel runs, so a chained call such as getLabel().getVenue() throws
     * NullPointerException on an instance whose label was never set.
     */
    private Label label;
    /**
     * The setter stores whatever it is given, so a null list and an empty list stay distinct
     * states that readers must each handle.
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

    public Label getLabel() {
        return label;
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

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setResults(List<ResultBean> results) {
        this.results = results;
    }

    /**
     * Static nested, so a Label can be built without an EventDetail and attached later through
     * setLabel.
     */
    public static class Label {

        private String event_date;
        private String venue;
        private String organizer;
        private String description;

        public String getEvent_date() {
            return event_date;
        }

        public String getVenue() {
            return venue;
        }

        public String getOrganizer() {
            return organizer;
        }

        public String getDescription() {
            return description;
        }

        public void setEvent_date(String event_date) {
            this.event_date = event_date;
        }

        public void setVenue(String venue) {
            this.venue = venue;
        }

        public void setOrganizer(String organizer) {
            this.organizer = organizer;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Distinct from Event.ResultBean: it adds cid, cover_image_path, venue, organizer, share_url
     * and description, so an instance of one cannot be assigned to a variable of the other.
     */
    public static class ResultBean {

        /**
         * cid is a String while id is an int; the two are independent fields and nothing keeps
         * them in step.
         */
        private String cid;
        private int id;
        private String cover_image_path;
        private String title;
        /**
         * total_views and has_joined are ints that read 0 when never set.
         */
        private int total_views;
        private int has_joined;
        private String venue;
        private String organizer;
        private String event_date;
        private String share_url;
        private String description;

        public String getCid() {
            return cid;
        }

        public int getId() {
            return id;
        }

        public String getCover_image_path() {
            return cover_image_path;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal_views() {
            return total_views;
        }

        public int getHas_joined() {
            return has_joined;
        }

        public String getVenue() {
            return venue;
        }

        public String getOrganizer() {
            return organizer;
        }

        public String getEvent_date() {
            return event_date;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getDescription() {
            return description;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCover_image_path(String cover_image_path) {
            this.cover_image_path = cover_image_path;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_views(int total_views) {
            this.total_views = total_views;
        }

        public void setHas_joined(int has_joined) {
            this.has_joined = has_joined;
        }

        public void setVenue(String venue) {
            this.venue = venue;
        }

        public void setOrganizer(String organizer) {
            this.organizer = organizer;
        }

        public void setEvent_date(String event_date) {
            this.event_date = event_date;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
