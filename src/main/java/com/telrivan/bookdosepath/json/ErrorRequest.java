package com.telrivan.bookdosepath.json;

/**
 * A reply that is not a success: the message in English (msg) and in Thai (msg_th). Each stays
 * null when absent.
 */
public class ErrorRequest {
    private String msg;
    private String msg_th;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }
}
