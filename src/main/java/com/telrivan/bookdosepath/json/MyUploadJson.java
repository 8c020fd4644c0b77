/*
 * Pairs two Retrofit responses, for video and for document, in public fields that the constructor
 * fills and anyone may reassign.
 */
package com.telrivan.bookdosepath.json;

import retrofit2.Response;

public class MyUploadJson {

    public Response<Object> responseVideo,responseDocument;

    public MyUploadJson(Response<Object> responseVideo, Response<Object> responseDocument) {
        this.responseVideo = responseVideo;
        this.responseDocument = responseDocument;
    }
}
