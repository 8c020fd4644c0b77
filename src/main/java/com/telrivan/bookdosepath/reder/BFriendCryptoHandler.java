/*
 * Holds IV and key fields as strings and byte arrays, plus an error message that starts empty.
 */
package com.telrivan.bookdosepath.reder;

public class BFriendCryptoHandler {
    private String ivbytes1;
    private String keybytes1;
    private String errorMessage="";
    private byte[] ivbytes;
    private byte[] keybytes;

    public String getErrorMessage() {
        return errorMessage;
    }
}
