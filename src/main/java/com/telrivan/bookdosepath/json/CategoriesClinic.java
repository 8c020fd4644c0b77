/*
 * A type with no fields, holding an empty nested ResultBean type.
 */
package com.telrivan.bookdosepath.json;

public class CategoriesClinic {

    public static class ResultBean {
    }
}
