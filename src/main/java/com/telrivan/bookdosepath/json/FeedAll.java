/*
 * Groups up to four Retrofit responses with untyped Object bodies; the constructor sets only the
 * banner and news responses, and the other two public fields start null.
 */
package com.telrivan.bookdosepath.json;

import retrofit2.Response;

public class FeedAll {
    public Response<Object> responseNewEpisodes;
    public Response<Object> responseReleases;
    public Response<Object> responseBanner;
    public Response<Object> responseNews;

    public FeedAll(Response<Object> responseBanner, Response<Object> responseNews) {
        this.responseBanner = responseBanner;
        this.responseNews = responseNews;
    }
}
