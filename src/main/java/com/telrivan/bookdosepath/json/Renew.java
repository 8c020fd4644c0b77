/*
 * Holds a renew reply: status and msg strings plus a ResultBean with a due date and a product copy
 * id, both stored as Strings with no parsing or checks.
 */
package com.telrivan.bookdosepath.json;

public class Renew {

    private String status;
    private String msg;
    private ResultBean results;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResults() {
        return results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResults(ResultBean results) {
        this.results = results;
    }

    public static class ResultBean {

        private String due_date;
        /**
         * A String here, while ReserveAndBorrowReturn.ResultBean stores product_copy_id as an int,
         * so moving a value between the two needs a conversion.
         */
        private String product_copy_id;


        public String getDue_date() {
            return due_date;
        }

        public String getProduct_copy_id() {
            return product_copy_id;
        }

        public void setDue_date(String due_date) {
            this.due_date = due_date;
        }

        public void setProduct_copy_id(String product_copy_id) {
            this.product_copy_id = product_copy_id;
        }
    }
}
