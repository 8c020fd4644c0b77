// Stand-in for FolioReader's ReadLocator (com.folioreader:folioreader, not served): a reading
// position (book, chapter file, when) written to and read from JSON.
package com.folioreader.model.locators;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadLocator {

    private final String bookId;
    private final String href;
    private final long created;

    private ReadLocator(String bookId, String href, long created) {
        this.bookId = bookId;
        this.href = href;
        this.created = created;
    }

    public String toJson() {
        try {
            return new JSONObject()
                    .put("bookId", bookId)
                    .put("href", href)
                    .put("created", created)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Null when the text is not a position written by toJson.
     */
    public static ReadLocator fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new ReadLocator(object.getString("bookId"), object.getString("href"), object.getLong("created"));
        } catch (JSONException e) {
            return null;
        }
    }
}
