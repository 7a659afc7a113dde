// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.gimbal;

import android.content.Context;
import android.util.AttributeSet;
import dji.v5.ux.core.base.StandInWidget;
import dji.v5.ux.core.communication.ObservableInMemoryKeyedStore;
import dji.v5.ux.core.communication.UXKeys;

/** Tapping it asks for the gimbal fine-tune menu. */
public class GimbalSettingWidget extends StandInWidget {
    public GimbalSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> ObservableInMemoryKeyedStore.getInstance().setValue(UXKeys.create("gimbalAdujustClicled"), true));
    }
}
