/*
 * Holds one user-type entry: its name, its own aid, a parent_aid string, a checked flag and a raw
 * JSONObject. Every member is a plain getter or setter with no validation or derived state.
 */
package com.telrivan.bookdosepath.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * userType, an org.json JSONObject, is not Serializable, so Java serialization leaves it out.
 */
public class UserType implements Serializable {
    private String name;
    private String parent_aid;
    private String aid;
    /**
     * Not transient, so Java serialization writes the checked state along with the three strings,
     * and it survives a round trip.
     */
    private boolean isChecked = false;
    /**
     * After a serialize and deserialize round trip this reads back null, so only the strings and
     * the flag carry over.
     */
    private transient JSONObject userType;

    public String getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public String getParent_aid() {
        return parent_aid;
    }

    public JSONObject getUserType() {
        return userType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_aid(String parent_aid) {
        this.parent_aid = parent_aid;
    }

    public void setUserType(JSONObject userType) {
        this.userType = userType;
    }
}
