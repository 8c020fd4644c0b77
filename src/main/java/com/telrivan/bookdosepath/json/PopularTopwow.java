/*
 * Groups the Topwow, recommended and talk responses into one object. Each body is untyped Object,
 * and the constructor stores each argument as given.
 */
package com.telrivan.bookdosepath.json;

import retrofit2.Response;

public class PopularTopwow {
    public Response<Object> responseTopwow;
    public Response<Object> responseRecommended;
    public Response<Object> responseTalk;

    public PopularTopwow(Response<Object> responseTopwow, Response<Object> responseRecommended, Response<Object> responseTalk) {
        this.responseTopwow = responseTopwow;
        this.responseRecommended = responseRecommended;
        this.responseTalk = responseTalk;
    }
}
