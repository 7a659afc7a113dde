// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.visualcamera.ev;

import android.content.Context;
import android.util.AttributeSet;
import dji.v5.ux.core.base.StandInWidget;

public class CameraConfigEVWidget extends StandInWidget {
    public CameraConfigEVWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text shown instead of the setting while the camera's configuration doesn't support it (0: none). */
    public void setUnsupportedByConfigResourceId(int stringId) {
        label.setText(stringId == 0 ? getClass().getSimpleName() : getContext().getString(stringId));
    }
}
