/*
 * Holds a login reply: status and msg strings plus a ResultBean with a username and a list of
 * UserOrgs. Each UserOrgs entry carries an id, a slug, names under name_en and name_th, and four
 * logo strings. Nothing here picks an organization, checks the list or validates any field; every
 * member is a plain getter and setter.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class RequestLogin  {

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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Null when no result was set, so getResult().getUsername() needs a null check first.
     */
    public static class ResultBean {

        private String username;
        /**
         * Returned by reference as stored; it may be null or empty, and the class sets no limit on
         * how many entries it holds or whether ids repeat.
         */
        private List<UserOrgs> user_orgs;

        public String getUsername() {
            return username;
        }

        public List<UserOrgs> getUser_orgs() {
            return user_orgs;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUser_orgs(List<UserOrgs> user_orgs) {
            this.user_orgs = user_orgs;
        }

        public static class UserOrgs {

            /**
             * Both name fields are kept side by side, and no getter chooses between them.
             */
            private String name_en;
            private String slug;
            private String name_th;
            /**
             * An int, so an entry with no id reads as 0.
             */
            private int id;
            /**
             * The four logo fields are independent Strings; none falls back to another when null.
             */
            private String logo_login;
            private String logo_setting;
            private String logo_path;
            private String logo_header;

            public String getName_en() {
                return name_en;
            }

            public String getSlug() {
                return slug;
            }

            public String getName_th() {
                return name_th;
            }

            public int getId() {
                return id;
            }

            public String getLogo_login() {
                return logo_login;
            }

            public String getLogo_setting() {
                return logo_setting;
            }

            public String getLogo_path() {
                return logo_path;
            }

            public String getLogo_header() {
                return logo_header;
            }

            public void setName_en(String name_en) {
                this.name_en = name_en;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }

            public void setName_th(String name_th) {
                this.name_th = name_th;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLogo_login(String logo_login) {
                this.logo_login = logo_login;
            }

            public void setLogo_setting(String logo_setting) {
                this.logo_setting = logo_setting;
            }

            public void setLogo_path(String logo_path) {
                this.logo_path = logo_path;
            }

            public void setLogo_header(String logo_header) {
                this.logo_header = logo_header;
            }
        }
    }
}
