// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.panel.topbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import dji.sdk.keyvalue.value.airlink.WlmLinkQualityLevel;
import dji.v5.ux.core.base.StandInWidget;
import dji.v5.ux.core.widget.gpssignal.GpsSignalWidget;
import dji.v5.ux.databinding.UxsdkFpvTopBarWidgetWarningMessageBinding;

/** The top bar: warnings, GPS, system status, simulator, LTE and settings, in one row. */
public class TopBarPanelWidget extends StandInWidget {
    /**
     * These are plain labelled views that show no live state; the SDK's top bar holds its own
     * widget types here, such as a system status widget that follows the aircraft's warnings.
     */
    private final StandInWidget systemStatusWidget;
    private final StandInWidget simulatorIndicatorWidget;
    private final StandInWidget settingWidget;
    private final TextView lteWidget;

    public TopBarPanelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        View warnings = UxsdkFpvTopBarWidgetWarningMessageBinding.inflate(LayoutInflater.from(context), this, false).getRoot();
        systemStatusWidget = new StandInWidget(context, null, "System status");
        simulatorIndicatorWidget = new StandInWidget(context, null, "Simulator");
        settingWidget = new StandInWidget(context, null, "Settings");
        lteWidget = new TextView(context);
        lteWidget.setTextColor(Color.WHITE);
        updateLTEWidget(WlmLinkQualityLevel.UNKNOWN);
        label.setId(View.generateViewId());
        View previous = label;
        for (View item : new View[] {warnings, new GpsSignalWidget(context, null), systemStatusWidget, simulatorIndicatorWidget, lteWidget, settingWidget}) {
            item.setId(View.generateViewId());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.startToEnd = previous.getId();
            addView(item, params);
            previous = item;
        }
    }

    public StandInWidget getSystemStatusWidget() {
        return systemStatusWidget;
    }

    public StandInWidget getSettingWidget() {
        return settingWidget;
    }

    public StandInWidget getSimulatorIndicatorWidget() {
        return simulatorIndicatorWidget;
    }

    public void updateLTEWidget(WlmLinkQualityLevel level) {
        lteWidget.setText("LTE " + level);
    }
}
