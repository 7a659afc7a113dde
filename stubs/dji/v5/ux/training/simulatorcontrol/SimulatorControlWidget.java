// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.training.simulatorcontrol;

import android.content.Context;
import android.util.AttributeSet;
import dji.v5.ux.core.base.StandInWidget;

public class SimulatorControlWidget extends StandInWidget {
    public SimulatorControlWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
