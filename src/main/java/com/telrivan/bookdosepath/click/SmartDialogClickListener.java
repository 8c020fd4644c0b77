/*
 * Click callback that receives the SmartDialog whose button was pressed.
 */
package com.telrivan.bookdosepath.click;

import com.telrivan.bookdosepath.diolog.SmartDialog;

public interface SmartDialogClickListener {
    public void onClick(SmartDialog dialog);
}
