// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.cameracore.widget.cameracontrols.exposuresettings;

import android.content.Context;
import android.util.AttributeSet;
import dji.v5.ux.core.base.StandInWidget;

public class ExposureSettingsIndicatorWidget extends StandInWidget {
    public ExposureSettingsIndicatorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
