// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.cameracore.widget.focusmode;

import android.content.Context;
import android.util.AttributeSet;
import dji.v5.ux.core.base.StandInWidget;

public class FocusModeWidget extends StandInWidget {
    public FocusModeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
