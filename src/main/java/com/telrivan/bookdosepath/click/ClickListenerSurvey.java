package com.telrivan.bookdosepath.click;

import android.view.View;

/**
 * Survey callbacks, one per answer widget. The checkbox, dropdown and radio ones identify the
 * answer by question id and dropdown id.
 */
public interface ClickListenerSurvey {

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     * @param position The position that was clicked.
     */
    void onItemCheckboxClick(View view, int position, String question_id, String dropdown_id);

    /**
     * Feedback sends a free value instead of a dropdown id.
     */
    void onItemFeedbackClick(String question_id, String value);

    void onItemDropDownClick(View itemView, int adapterPosition, String question_id, String dropdown_id);

    void onItemRadioClick(View itemView, int adapterPosition, String question_id, String dropdown_id);
}
