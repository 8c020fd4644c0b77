package com.telrivan.bookdosepath.utility;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public class Utility {

    /**
     * Sets the title again from the activity's manifest label, so it follows a locale change. An
     * activity without its own label keeps its title.
     */
    public static void resetActivityTitle(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (info.labelRes != 0) {
                activity.setTitle(info.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
