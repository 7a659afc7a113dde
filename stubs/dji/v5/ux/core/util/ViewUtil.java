// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.util;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public final class ViewUtil {
    private ViewUtil() {
    }

    public static void tintImage(ImageView image, int color) {
        image.setImageTintList(ColorStateList.valueOf(color));
    }
}
