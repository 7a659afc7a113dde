/*
 * Binds the FPV widget layout, which is inflated straight into a caller-supplied parent instead of
 * having its own root. inflate adds the layout's children to that parent, and bind then looks up
 * two guidelines, the video SurfaceView and the center-point view among the parent's children.
 * getRoot returns that parent, so the binding's root is the host view rather than a view created
 * by the layout.
 */
package dji.v5.ux.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dji.v5.ux.R;
import dji.v5.ux.core.ui.CenterPointView;

public final class UxsdkWidgetFpvBinding implements ViewBinding {
    /**
     * Typed as a plain View because bind accepts whatever host view it is given and does not cast
     * it.
     */
    private final View rootView;
    public final Guideline horizontalOffset;
    public final SurfaceView surfaceViewFpv;
    public final Guideline verticalOffset;
    public final CenterPointView viewCenterPoint;

    private UxsdkWidgetFpvBinding(View rootView, Guideline horizontalOffset, SurfaceView surfaceViewFpv, Guideline verticalOffset, CenterPointView viewCenterPoint) {
        this.rootView = rootView;
        this.horizontalOffset = horizontalOffset;
        this.surfaceViewFpv = surfaceViewFpv;
        this.verticalOffset = verticalOffset;
        this.viewCenterPoint = viewCenterPoint;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    public static UxsdkWidgetFpvBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A parent is mandatory because the layout's contents are merged into it. A null parent
        // fails at once with a message naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated contents to parent, so bind is given
        // parent and the returned view is ignored.
        inflater.inflate(R.layout.uxsdk_widget_fpv, parent);
        return bind(parent);
    }

    public static UxsdkWidgetFpvBinding bind(View rootView) {
        // Each lookup stores its id first, so the final exception names the first missing child.
        // Checks run in order: horizontal guideline, surface view, vertical guideline, center
        // point.
        int id = R.id.horizontal_offset;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guideline != null) {
            id = R.id.surface_view_fpv;
            SurfaceView surfaceView = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
            if (surfaceView != null) {
                id = R.id.vertical_offset;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guideline2 != null) {
                    id = R.id.view_center_point;
                    CenterPointView centerPointView = (CenterPointView) ViewBindings.findChildViewById(rootView, id);
                    if (centerPointView != null) {
                        return new UxsdkWidgetFpvBinding(rootView, guideline, surfaceView, guideline2, centerPointView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
