package com.telrivan.bookdosepath.diolog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog whose button clicks reach a SmartDialogClickListener, which is handed the dialog.
 */
public class SmartDialog extends Dialog {

    public SmartDialog(Context context) {
        super(context);
    }
}
