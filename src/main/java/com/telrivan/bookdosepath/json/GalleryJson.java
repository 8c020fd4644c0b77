/*
 * Pairs two Retrofit responses with untyped bodies, one stored as title and one as date.
 */
package com.telrivan.bookdosepath.json;

import retrofit2.Response;

public class GalleryJson {
    public Response<Object> responseTitle;
    public Response<Object> responseDate;

    /**
     * Takes date first and title second, the reverse of field order. Both parameters have the same
     * type, so swapped arguments still compile.
     */
    public GalleryJson(Response<Object> responseDate, Response<Object> responseTitle) {
        this.responseDate = responseDate;
        this.responseTitle = responseTitle;
    }
}
