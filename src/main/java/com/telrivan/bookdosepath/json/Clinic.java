/*
 * A type with no fields, holding an empty nested ResultBean type.
 */
package com.telrivan.bookdosepath.json;

public class Clinic {

    public static class ResultBean {
    }
}
