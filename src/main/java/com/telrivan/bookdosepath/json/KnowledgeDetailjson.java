/*
 * Holds two untyped Retrofit responses in public fields so they can be passed along as one value.
 * The constructor stores both exactly as given, null included.
 */
package com.telrivan.bookdosepath.json;

import retrofit2.Response;

public class KnowledgeDetailjson {
    public Response<Object> responseDetail;
    public Response<Object> responseRate;

    public KnowledgeDetailjson(Response<Object> responseDetail, Response<Object> responseRate) {
        this.responseDetail = responseDetail;
        this.responseRate = responseRate;
    }
}
