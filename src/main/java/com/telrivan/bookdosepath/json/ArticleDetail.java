package com.telrivan.bookdosepath.json;

/**
 * Article reply held by ArticleDetailItem. No field of it is read anywhere.
 */
public class ArticleDetail {
}
