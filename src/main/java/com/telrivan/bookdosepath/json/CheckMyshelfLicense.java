package com.telrivan.bookdosepath.json;

/**
 * Licence reply held by DetailDownloadItem. No field of it is read anywhere.
 */
public class CheckMyshelfLicense {
}
