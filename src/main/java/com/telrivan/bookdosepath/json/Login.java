/*
 * Maps the sign-in reply: status and msg sit at the top level, and the user record with its token
 * sits in the nested ResultBean, which is read only through its getters.
 */
package com.telrivan.bookdosepath.json;

/**
 * Reply of a successful sign-in: the user's record under "result". The id is a String here, while
 * interested is an int.
 */
public class Login {

    private String status;
    private String msg;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The fields have no setters, so once the reply is parsed the record cannot be changed through
     * this class.
     */
    public static class ResultBean {
        private String id;
        private String avatar_path;
        private String username;
        private String first_name;
        private String last_name;
        private String token;
        private String email;
        /**
         * If the reply does not set it, interested stays 0, while the String fields stay null.
         */
        private int interested;

        public String getId() {
            return id;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public String getUsername() {
            return username;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getToken() {
            return token;
        }

        public String getEmail() {
            return email;
        }

        public int getInterested() {
            return interested;
        }
    }
}
