package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * Message text for errors, and the dialog-button text size read from a dimension resource.
 */
public abstract class MessageFormatter {

    /**
     * prefix, the number, then suffix: ("View Type ", 3, " x") gives "View Type 3 x".
     */
    public static String format(String prefix, int number, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    public static String formatMessage(String prefix, int number, String suffix) {
        return format(prefix, number, suffix);
    }

    public static String concat(String prefix, int number, String suffix) {
        return format(prefix, number, suffix);
    }

    /**
     * The dimension's value, as getDimension returns it, is given to setTextSize in unit.
     */
    public static void setButtonTextSize(Context context, int dimenRes, TextView button, int unit) {
        button.setTextSize(unit, context.getResources().getDimension(dimenRes));
    }

    public static void setDimenTextSize(Context context, int dimenRes, TextView button, int unit) {
        setButtonTextSize(context, dimenRes, button, unit);
    }

    public static void applyTextSize(Context context, int dimenRes, TextView button, int unit) {
        setButtonTextSize(context, dimenRes, button, unit);
    }

    public static void applyButtonTextSize(Context context, int dimenRes, TextView button, int unit) {
        setButtonTextSize(context, dimenRes, button, unit);
    }
}
