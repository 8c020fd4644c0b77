/*
 * Two public string constants that name the multiple-pick and single-pick actions.
 */
package com.telrivan.bookdosepath.gallery;

public class Action {
    public static final String ACTION_MULTIPLE_PICK = "readdielibrary.ACTION_MULTIPLE_PICK";
    public static final String ACTION_PICK = "readdielibrary.ACTION_PICK";
}
