/*
 * Holds the outcome of a poll vote: a message pair and status around one result. The result gives
 * a poll id, the question, totals, the option id held in highest_poll_option_id, and the list of
 * options with their counts. Values are stored as received; nothing here computes totals or
 * percentages from the option list.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class VoteResult {

    private String msg;
    private String msg_th;
    private String status;
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_th(String msg_th) {
        this.msg_th = msg_th;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResultBean {

        /**
         * Ids here are ints, while Vote stores the poll aid as a String, so matching across the
         * two needs a conversion.
         */
        private int id;
        private String question;
        /**
         * Both totals are stored, not derived; nothing checks that total_options equals
         * poll_options.size() or that the option counts sum to total_votes.
         */
        private int total_votes;
        private int total_options;
        /**
         * An int that reads 0 when absent, so an absent value cannot be told from an option whose
         * id is 0.
         */
        private int highest_poll_option_id;
        private List<PollOptions> poll_options;

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public int getTotal_votes() {
            return total_votes;
        }

        public int getTotal_options() {
            return total_options;
        }

        public int getHighest_poll_option_id() {
            return highest_poll_option_id;
        }

        public List<PollOptions> getPoll_options() {
            return poll_options;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setTotal_votes(int total_votes) {
            this.total_votes = total_votes;
        }

        public void setTotal_options(int total_options) {
            this.total_options = total_options;
        }

        public void setHighest_poll_option_id(int highest_poll_option_id) {
            this.highest_poll_option_id = highest_poll_option_id;
        }

        public void setPoll_options(List<PollOptions> poll_options) {
            this.poll_options = poll_options;
        }

        /**
         * The count is an int but the percentage is a string, and neither is recomputed from the
         * other.
         */
        public static class PollOptions {

            private int id;
            private String title;
            private int poll_votes_count;
            /**
             * Kept as received text and never computed here; 3 votes out of 12 is 25 percent, but
             * this field holds whatever string was set.
             */
            private String poll_votes_percentage;
            /**
             * Refers back to a poll by int; nothing checks that it equals the enclosing
             * ResultBean's id.
             */
            private int poll_id;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getPoll_votes_count() {
                return poll_votes_count;
            }

            public String getPoll_votes_percentage() {
                return poll_votes_percentage;
            }

            public int getPoll_id() {
                return poll_id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setPoll_votes_count(int poll_votes_count) {
                this.poll_votes_count = poll_votes_count;
            }

            public void setPoll_votes_percentage(String poll_votes_percentage) {
                this.poll_votes_percentage = poll_votes_percentage;
            }

            public void setPoll_id(int poll_id) {
                this.poll_id = poll_id;
            }
        }
    }
}
