/*
 * Wraps a single JSONObject as a row under the TYPE_USER_LIST item type; the object is held by
 * reference and never parsed here.
 */
package com.telrivan.bookdosepath.model;

import org.json.JSONObject;
import com.telrivan.bookdosepath.ElibraryType;

public class UserTypeListItem extends BaseElibraryItem {

    private JSONObject userListType;

    public UserTypeListItem() {
        super(ElibraryType.TYPE_USER_LIST);
    }

    public JSONObject getUserListType() {
        return userListType;
    }

    public void setUserListType(JSONObject userListType) {
        this.userListType = userListType;
    }

}
