/*
 * Immutable pair of an entry kind and a display name.
 */
package com.artifex.mupdflib;

public class ChoosePDFItem {
    public final Type type;

    public enum Type {PARENT, DIR, DOC}

    public final String name;

    public ChoosePDFItem(Type type, String name) {
        this.type = type;
        this.name = name;
    }
}
