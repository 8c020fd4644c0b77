/*
 * Holds a profile response: a status and one result object with a person's contact details,
 * birthday, gender, position and department. It also gives the organisation and user group they
 * belong to. The data sits under result (singular), and there is no message field, unlike most
 * other responses here. It is a plain mutable bean with no logic; unset strings are null and unset
 * ints read 0.
 */
package com.telrivan.bookdosepath.json;

public class MyProfile {

    private ResultBean result;
    private String status;

    public ResultBean getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResultBean {

        private String avatar_path;
        /**
         * The birthday is kept as text, with no parsing or format check here.
         */
        private String birthday;
        private String contact_number;
        private String department;
        private String email;
        /**
         * Gender is free text, and no fixed set of values is enforced here.
         */
        private String gender;
        /**
         * There are two identifiers: id is an int while member_id is text. They are not
         * interchangeable, and a member_id with leading zeros keeps them.
         */
        private int id;
        private String member_id;
        private String name;
        /**
         * The organisation appears as a numeric id, a slug and two names (org_name_en and
         * org_name_th). Nothing here keeps these consistent with each other.
         */
        private int org_id;
        private String org_name_en;
        private String org_name_th;
        private String org_slug;
        private String position;
        /**
         * The user group is held as a numeric id and a name. The id reads 0 when unset, which
         * callers cannot tell apart from a real group 0.
         */
        private int user_group_id;
        private String user_group_name;

        public String getAvatar_path() {
            return avatar_path;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getContact_number() {
            return contact_number;
        }

        public String getDepartment() {
            return department;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public int getId() {
            return id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getName() {
            return name;
        }

        public int getOrg_id() {
            return org_id;
        }

        public String getOrg_name_en() {
            return org_name_en;
        }

        public String getOrg_name_th() {
            return org_name_th;
        }

        public String getOrg_slug() {
            return org_slug;
        }

        public String getPosition() {
            return position;
        }

        public int getUser_group_id() {
            return user_group_id;
        }

        public String getUser_group_name() {
            return user_group_name;
        }

        public void setAvatar_path(String avatar_path) {
            this.avatar_path = avatar_path;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrg_id(int org_id) {
            this.org_id = org_id;
        }

        public void setOrg_name_en(String org_name_en) {
            this.org_name_en = org_name_en;
        }

        public void setOrg_name_th(String org_name_th) {
            this.org_name_th = org_name_th;
        }

        public void setOrg_slug(String org_slug) {
            this.org_slug = org_slug;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setUser_group_id(int user_group_id) {
            this.user_group_id = user_group_id;
        }

        public void setUser_group_name(String user_group_name) {
            this.user_group_name = user_group_name;
        }
    }

}
