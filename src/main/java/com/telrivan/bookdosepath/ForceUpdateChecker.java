package com.telrivan.bookdosepath;

/**
 * Update check of the app. A screen that can send the user to a newer version implements
 * OnUpdateNeededListener and gets the store address of that version.
 */
public class ForceUpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }
}
