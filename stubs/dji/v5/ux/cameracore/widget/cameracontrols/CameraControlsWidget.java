// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.cameracore.widget.cameracontrols;

import android.content.Context;
import android.util.AttributeSet;
import dji.v5.ux.cameracore.widget.cameracontrols.exposuresettings.ExposureSettingsIndicatorWidget;
import dji.v5.ux.core.base.StandInWidget;

/**
 * Holds only an exposure indicator; the SDK's widget also holds capture and camera-settings
 * controls.
 */
public class CameraControlsWidget extends StandInWidget {
    private final ExposureSettingsIndicatorWidget exposureSettingsIndicatorWidget;

    public CameraControlsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        exposureSettingsIndicatorWidget = new ExposureSettingsIndicatorWidget(context, null);
        addView(exposureSettingsIndicatorWidget);
        exposureSettingsIndicatorWidget.setTranslationY(48);
    }

    public ExposureSettingsIndicatorWidget getExposureSettingsIndicatorWidget() {
        return exposureSettingsIndicatorWidget;
    }
}
