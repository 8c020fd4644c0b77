package com.telrivan.bookdosepath.json;

import retrofit2.Response;

/**
 * The four replies of the e-library home, joined into one value: banners, new arrivals,
 * recommended and media types.
 */
public class BannerAndReleasesAndCategories {
    public Response<Object> responseBanner;
    public Response<Object> responseNew;
    public Response<Object> responseRecommended;
    public Response<Object> responseMediaType;

    public BannerAndReleasesAndCategories(Response<Object> responseBanner, Response<Object> responseNew, Response<Object> responseRecommended, Response<Object> responseMediaType) {
        this.responseBanner = responseBanner;
        this.responseNew = responseNew;
        this.responseRecommended = responseRecommended;
        this.responseMediaType = responseMediaType;
    }
}
