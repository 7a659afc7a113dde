// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import dji.v5.ux.R;

public class CenterPointView extends AppCompatImageView {
    public CenterPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum CenterPointType {
        CROSS(R.drawable.uxsdk_ic_centerpoint_cross);

        private final int drawableId;

        CenterPointType(int drawableId) {
            this.drawableId = drawableId;
        }

        public int getDrawableId() {
            return drawableId;
        }
    }
}
