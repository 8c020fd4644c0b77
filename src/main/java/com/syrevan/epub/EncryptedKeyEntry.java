package com.syrevan.epub;

/**
 * One entry of the key server's reply: the content key for an encrypted id and content id.
 */
public class EncryptedKeyEntry {
	public String encryptedId;
	public String contentId;
	public String encryptedKey;
}
