package com.telrivan.bookdosepath.json;

import retrofit2.Response;

/**
 * The three replies of one product list page, sorted by date, by title and by author.
 */
public class DateAndTitle {
    public Response<Object> responseDate;
    public Response<Object> responseTitle;
    public Response<Object> responseAuthor;

    public DateAndTitle(Response<Object> responseDate, Response<Object> responseTitle, Response<Object> responseAuthor) {
        this.responseDate = responseDate;
        this.responseTitle = responseTitle;
        this.responseAuthor = responseAuthor;
    }
}
