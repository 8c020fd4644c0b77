// Stand-in for the spinner date picker library's callback (com.raj.spinnerdatepick.IDatePicker): the picked date on OK, the shown date on Cancel, and the dialog's closing.
package com.raj.spinnerdatepick;

public interface IDatePicker {
    void onOkClick(String date);

    void onCancelClick(String date);

    void onDialogDismiss();
}
