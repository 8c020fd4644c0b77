/*
 * Bundles three raw station responses into one object, each with an untyped Object body that
 * callers must convert; the fields are public and may be reassigned.
 */
package com.telrivan.bookdosepath.json;

import retrofit2.Response;

public class StationAll {

    public StationAll(Response<Object> responseStationsDate, Response<Object> responseStationsTitle, Response<Object> responseStationsAuthor) {
        this.responseStationsDate = responseStationsDate;
        this.responseStationsTitle = responseStationsTitle;
        this.responseStationsAuthor = responseStationsAuthor;
    }

    public Response<Object> responseStationsDate;
    public Response<Object> responseStationsTitle;
    public Response<Object> responseStationsAuthor;

}
