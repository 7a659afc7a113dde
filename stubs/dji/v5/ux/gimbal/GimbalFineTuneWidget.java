// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.gimbal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.v5.ux.R;
import dji.v5.ux.core.base.StandInWidget;

/** The gimbal fine-tune menu, closed with its OK button. */
public class GimbalFineTuneWidget extends StandInWidget {
    public GimbalFineTuneWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button ok = new Button(context);
        ok.setId(R.id.fpv_gimbal_ok_btn);
        ok.setText(android.R.string.ok);
        ok.setTranslationY(48);
        addView(ok);
    }

    public void updateGimbalIndex(ComponentIndexType gimbalIndex) {
        updateCameraSource(gimbalIndex, null);
    }
}
