/*
 * Holds one book entry's text fields as public strings, filled by one of three constructors that
 * differ in how many of those fields they take.
 */
package com.telrivan.bookdosepath;

public class Composer {
    public static final String TAG = "Composer";

    public String name;
    public String code;
    public String img_book;
    public String txt_number_wow;
    public String news_id;
    public Boolean wow;


    /**
     * Only this constructor stores txt_number_wow and sets wow to true, so wow records whether
     * that count text was supplied.
     */
    public Composer(String name, String code, String img_book, String txt_number_wow, String news_id) {
        this.name = name;
        this.code = code;
        this.news_id = news_id;
        this.img_book = img_book;
        this.txt_number_wow = txt_number_wow;
        this.wow = true;
    }
    public Composer(String name, String code, String img_book, String news_id) {
        this.name = name;
        this.code = code;
        this.news_id = news_id;
        this.img_book = img_book;
        this.wow = false;
    }
    /**
     * Leaves img_book and txt_number_wow null, so callers reading them must allow for null.
     */
    public Composer(String name, String code, String news_id) {
        this.name = name;
        this.code = code;
        this.news_id = news_id;
        this.wow = false;
    }


}
