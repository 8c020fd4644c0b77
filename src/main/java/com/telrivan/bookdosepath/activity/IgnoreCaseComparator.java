/*
 * Orders strings with String.compareToIgnoreCase, so strings that differ only in letter case
 * compare as equal.
 */
package com.telrivan.bookdosepath.activity;

import java.util.Comparator;

public class IgnoreCaseComparator implements Comparator<String> {
    @Override
    public int compare(String strA, String strB) {
        return strA.compareToIgnoreCase(strB);
    }
}
