// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.cameracore.widget.fpvinteraction;

import android.content.Context;
import android.util.AttributeSet;
import dji.v5.ux.core.base.StandInWidget;

public class FPVInteractionWidget extends StandInWidget {
    public FPVInteractionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Taps on the view would aim the camera; the stand-in only shows whether they are taken. */
    public void setInteractionEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
