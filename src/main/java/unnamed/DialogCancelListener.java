package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that only cancels the dialog.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
