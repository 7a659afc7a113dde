/*
 * Binds the gimbal settings menu layout, whose root is a ScrollView holding a GimbalSettingWidget.
 * inflate inflates the layout and passes the root to bind, which requires the widget child and
 * throws if it is absent.
 */
package dji.v5.ux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dji.v5.ux.R;
import dji.v5.ux.gimbal.GimbalSettingWidget;

public final class UxsdkSettingMenuGimbalLayoutBinding implements ViewBinding {
    public final GimbalSettingWidget gimbalSettingWidget;
    private final ScrollView rootView;
    /**
     * Same instance as rootView, so the root doubles as the public scrollView field.
     */
    public final ScrollView scrollView;

    private UxsdkSettingMenuGimbalLayoutBinding(ScrollView rootView, GimbalSettingWidget gimbalSettingWidget, ScrollView scrollView) {
        this.rootView = rootView;
        this.gimbalSettingWidget = gimbalSettingWidget;
        this.scrollView = scrollView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static UxsdkSettingMenuGimbalLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UxsdkSettingMenuGimbalLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because attach is false here, attaching happens through addView afterwards. A null
        // parent with attachToParent true fails at that call.
        View root = inflater.inflate(R.layout.uxsdk_setting_menu_gimbal_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UxsdkSettingMenuGimbalLayoutBinding bind(View rootView) {
        int id = R.id.gimbalSettingWidget;
        GimbalSettingWidget gimbalSettingWidget = (GimbalSettingWidget) ViewBindings.findChildViewById(rootView, id);
        if (gimbalSettingWidget != null) {
            // Unchecked cast: a root that is not a ScrollView throws ClassCastException rather
            // than the missing-view error.
            ScrollView scrollView = (ScrollView) rootView;
            return new UxsdkSettingMenuGimbalLayoutBinding(scrollView, gimbalSettingWidget, scrollView);
        }
        // Only gimbalSettingWidget is looked up, so id always names that view when this is
        // reached.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
