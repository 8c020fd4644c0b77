/*
 * Holds a comment payload alongside an int product_id, passing the literal type code 1 to the base
 * constructor. product_id stays 0 and writeComment stays null until their setters run.
 */
package com.telrivan.bookdosepath.model;

import com.telrivan.bookdosepath.json.WriteComment;

public class WriteItem extends BaseElibraryItem {
    private WriteComment writeComment;
    private int product_id;

    public WriteItem() {
        super(1);
    }

    public int getProduct_id() {
        return product_id;
    }

    public WriteComment getWriteComment() {
        return writeComment;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setWriteComment(WriteComment writeComment) {
        this.writeComment = writeComment;
    }
}
