/*
 * Bundles five Retrofit responses, one per kind named in its fields, into one object; the
 * constructor stores each argument as given, with no null checks.
 */
package com.telrivan.bookdosepath.json;

import retrofit2.Response;

public class ReserveAndBorrow_Return {
    /**
     * Public and non-final, so any holder can replace a response after construction; with
     * Response<Object>, body() is untyped and needs a cast to read.
     */
    public Response<Object> response_Book;
    public Response<Object> response_Magazine;
    public Response<Object> response_Ebook;
    public Response<Object> response_Emagazine;
    public Response<Object> response_Audiobook;

    public ReserveAndBorrow_Return(Response<Object> response_Book,
                                   Response<Object> response_Magazine,
                                   Response<Object> response_Ebook,
                                   Response<Object> response_Emagazine,
                                   Response<Object> response_Audiobook) {
        this.response_Book = response_Book;
        this.response_Magazine = response_Magazine;
        this.response_Ebook = response_Ebook;
        this.response_Emagazine = response_Emagazine;
        this.response_Audiobook = response_Audiobook;
    }
}
