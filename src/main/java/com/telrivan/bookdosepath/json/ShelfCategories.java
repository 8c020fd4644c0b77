/*
 * Bundles eight raw HTTP responses, one per shelf category, into a single object so they can be
 * passed along together.
 */
package com.telrivan.bookdosepath.json;

import retrofit2.Response;

public class ShelfCategories {

    /**
     * Fields are public and mutable with an Object body type, so each caller converts the body
     * itself and may replace any field after construction.
     */
    public  Response<Object> responseBook;
    public  Response<Object> responseMagazine;
    public  Response<Object> responseCd_Dvd;
    public  Response<Object> responseEbook;
    public  Response<Object> responseEmagazine;
    public  Response<Object> responseInformation;
    public  Response<Object> responseMultimedia;
    public  Response<Object> responseAudioBook;


    /**
     * Assigns each argument to the field of the same name in parameter order; all eight share one
     * type, so two swapped arguments still compile.
     */
    public ShelfCategories(Response<Object> responseBook, Response<Object> responseMagazine, Response<Object> responseCd_Dvd, Response<Object> responseEbook, Response<Object> responseEmagazine, Response<Object> responseInformation, Response<Object> responseMultimedia, Response<Object> responseAudioBook) {
        this.responseBook = responseBook;
        this.responseMagazine = responseMagazine;
        this.responseCd_Dvd = responseCd_Dvd;
        this.responseEbook = responseEbook;
        this.responseEmagazine = responseEmagazine;
        this.responseInformation = responseInformation;
        this.responseMultimedia = responseMultimedia;
        this.responseAudioBook = responseAudioBook;
    }


}
