/*
 * Stores an int type code fixed at construction; there is no setter, so it never changes.
 */
package com.telrivan.bookdosepath.model;

public class BaseElibraryItem {
    private int type;

    public BaseElibraryItem( int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
