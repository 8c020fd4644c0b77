package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Sets a text colour from a colour resource, and joins the short strings used for keys, paths and
 * times.
 */
public abstract class TextColorHelper {

    public static void setTextColor(Fragment fragment, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(fragment.requireContext(), colorRes));
    }

    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextColorResource(Context context, int colorRes, TextView textView) {
        setTextColorRes(context, colorRes, textView);
    }

    /**
     * prefix then the number: (5, "0") gives "05".
     */
    public static String prefixNumber(int number, String prefix) {
        return new StringBuilder(prefix).append(number).toString();
    }

    /**
     * prefix then the number: (3, "page-") gives "page-3".
     */
    public static String appendNumber(int number, String prefix) {
        return prefixNumber(number, prefix);
    }

    public static String joinParts(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Appends name and extension to the builder's text; the caller's builder keeps them.
     */
    public static String buildPath(StringBuilder builder, String name, String extension) {
        return builder.append(name).append(extension).toString();
    }

    /**
     * Appends the page number and the user name to the builder's text; the caller's builder keeps
     * them.
     */
    public static String buildKey(StringBuilder builder, int page, String userName) {
        return builder.append(page).append(userName).toString();
    }
}
