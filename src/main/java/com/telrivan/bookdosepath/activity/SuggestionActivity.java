package com.telrivan.bookdosepath.activity;

/**
 * "Suggest this book": offered when the typed ISBN search finds no e-book. It is the book request
 * screen (photo of the book and a note, e-mailed to the library), opened without an ISBN.
 */
public class SuggestionActivity extends BookRequestActivity {
}
