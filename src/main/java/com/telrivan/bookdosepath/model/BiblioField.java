/*
 * One bibliographic field row, holding four strings: tag, subfield code, name and field data. All
 * four are set in the constructor and can be replaced later through setters.
 */
package com.telrivan.bookdosepath.model;

public class BiblioField extends BaseElibraryItem{
    private String mTag;
    private String mSubfield_cd;
    private String mName;
    private String mField_data;

    public BiblioField(String tag, String subfield_cd, String name, String field_data) {
        // The type code is the literal 35, not a named constant. Any code that switches on getType
        // must match that exact number.
        super( 35);
        this.mTag = tag;
        this.mSubfield_cd = subfield_cd;
        this.mName = name;
        this.mField_data = field_data;
    }

    public String getmField_data() {
        return mField_data;
    }

    public String getmName() {
        return mName;
    }

    public String getmSubfield_cd() {
        return mSubfield_cd;
    }

    public String getmTag() {
        return mTag;
    }

    public void setmField_data(String mField_data) {
        this.mField_data = mField_data;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmSubfield_cd(String mSubfield_cd) {
        this.mSubfield_cd = mSubfield_cd;
    }

    public void setmTag(String mTag) {
        this.mTag = mTag;
    }
}
