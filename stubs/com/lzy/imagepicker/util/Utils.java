// Stand-in for the lzy ImagePicker's Utils: the side of one grid cell (at least 3 columns).
package com.lzy.imagepicker.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Utils {

    public static int getImageItemWidth(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int columns = Math.max(3, dm.widthPixels / dm.densityDpi);
        int space = (int) (2 * dm.density);
        return (dm.widthPixels - space * (columns - 1)) / columns;
    }
}
