package com.telrivan.bookdosepath.model;

import org.json.JSONObject;

public class UserTypeListItem extends BaseElibraryItem {

    private JSONObject userListType;

    /**
     * Every instance passes the fixed value 27 to the base constructor.
     */
    public UserTypeListItem() {
        super(27);
    }

    public JSONObject getUserListType() {
        return userListType;
    }

    public void setUserListType(JSONObject userListType) {
        this.userListType = userListType;
    }

}
