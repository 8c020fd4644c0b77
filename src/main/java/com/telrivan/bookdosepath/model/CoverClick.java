/*
 * A list item with no data of its own; it only carries the type code 0.
 */
package com.telrivan.bookdosepath.model;

public  class CoverClick extends BaseElibraryItem {
    public CoverClick() {
        super(0);
    }
}
