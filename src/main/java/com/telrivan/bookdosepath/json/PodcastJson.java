/*
 * Bundles four raw Retrofit responses into one object: categories, featured stations, new episodes
 * and stations. Each body is untyped Object, and the constructor stores each argument as given.
 */
package com.telrivan.bookdosepath.json;

import retrofit2.Response;

public class PodcastJson {
    public Response<Object> responseCategories;
    public Response<Object> responsefeaturedstations;
    public Response<Object> responseNewEpisodes;
    public Response<Object> responseStations;

    public PodcastJson(Response<Object> responseCategories, Response<Object> responsefeaturedstations, Response<Object> responseNewEpisodes, Response<Object> responseStations) {
        this.responseCategories = responseCategories;
        this.responsefeaturedstations = responsefeaturedstations;
        this.responseNewEpisodes = responseNewEpisodes;
        this.responseStations = responseStations;
    }
}
