/*
 * Holds a menu response: a status and message beside a list of entries. Each entry has an icon
 * URL, two names (name_en and name_th) and a slug. All types are plain mutable beans without
 * logic.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class MenuList {

    private String msg;
    private String status;
    /**
     * Entries sit under data_result rather than results as in the other responses here, so the
     * accessor is getData_result.
     */
    private List<ResultBean> data_result;

    /**
     * One menu entry. name_en and name_th are separate fields, so a caller picks one, and either
     * may be null when unset.
     */
    public static class ResultBean {

        private String icon_url;
        private String name_en;
        private String name_th;
        private String slug;

        public String getIcon_url() {
            return icon_url;
        }

        public String getName_en() {
            return name_en;
        }

        public String getName_th() {
            return name_th;
        }

        public String getSlug() {
            return slug;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public void setName_th(String name_th) {
            this.name_th = name_th;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getData_result() {
        return data_result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData_result(List<ResultBean> data_result) {
        this.data_result = data_result;
    }
}
