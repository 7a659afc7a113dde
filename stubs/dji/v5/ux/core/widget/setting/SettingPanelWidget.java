// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import dji.v5.ux.core.base.StandInWidget;
import dji.v5.ux.databinding.UxsdkSettingMenuGimbalLayoutBinding;

/** The settings panel; it holds the gimbal settings menu. */
public class SettingPanelWidget extends StandInWidget {
    public SettingPanelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        UxsdkSettingMenuGimbalLayoutBinding.inflate(LayoutInflater.from(context), this, true).getRoot().setTranslationY(48);
    }
}
