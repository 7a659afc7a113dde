// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import dji.sdk.keyvalue.value.common.CameraLensType;
import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.v5.ux.core.communication.OnStateChangeCallback;

/**
 * A UX widget of the stand-in: a plain view that shows its name (and the camera it follows), opens
 * or closes a linked panel when tapped, and shows or hides itself when its state changes.
 */
public class StandInWidget extends ConstraintLayout implements OnStateChangeCallback {
    protected final TextView label;

    private final String name;

    public StandInWidget(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public StandInWidget(Context context, AttributeSet attrs, String name) {
        super(context, attrs);
        this.name = name == null ? getClass().getSimpleName() : name;
        setBackgroundColor(0x80000000);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setText(this.name);
        addView(label);
    }

    public void updateCameraSource(ComponentIndexType cameraIndex, CameraLensType lensType) {
        label.setText(name + " " + cameraIndex);
    }

    public void setStateChangeCallback(OnStateChangeCallback callback) {
        setOnClickListener(callback == null ? null : view -> callback.onStateChange(null));
    }

    public void setStateChangeResourceId(int panelId) {
        setOnClickListener(view -> {
            View panel = getRootView().findViewById(panelId);
            if (panel instanceof OnStateChangeCallback) {
                ((OnStateChangeCallback) panel).onStateChange(null);
            }
        });
    }

    @Override
    public void onStateChange(Object state) {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
