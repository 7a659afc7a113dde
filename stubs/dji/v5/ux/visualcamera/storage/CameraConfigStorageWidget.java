// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.visualcamera.storage;

import android.content.Context;
import android.util.AttributeSet;
import dji.v5.ux.core.base.StandInWidget;

public class CameraConfigStorageWidget extends StandInWidget {
    public CameraConfigStorageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
