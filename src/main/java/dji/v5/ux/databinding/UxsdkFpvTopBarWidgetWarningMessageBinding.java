/*
 * Wraps the inflated warning-message top-bar layout and holds typed references to its card, two
 * count labels, two marquee text views and the count wrapper. Callers reach it through inflate,
 * which inflates the layout resource and then hands the root to bind. bind looks up each required
 * child by id in a fixed order and builds the object only when all of them are found. The root
 * ConstraintLayout is stored twice: once as the private rootView returned by getRoot, and once as
 * the public warningMessageRootView.
 */
package dji.v5.ux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dji.v5.ux.R;
import dji.v5.ux.core.ui.component.MarqueeTextView;
import dji.v5.ux.core.ui.component.StrokeTextView;

public final class UxsdkFpvTopBarWidgetWarningMessageBinding implements ViewBinding {
    public final FrameLayout cardviewWarningMessage;
    /**
     * Kept private and exposed only through getRoot; warningMessageRootView holds the same
     * instance as a public field.
     */
    private final ConstraintLayout rootView;
    public final StrokeTextView tvLevel2Count;
    public final StrokeTextView tvLevel3Count;
    public final MarqueeTextView tvWarningMessage;
    public final MarqueeTextView tvWarningNoMessage;
    public final LinearLayout warningMessageCountWrapper;
    public final ConstraintLayout warningMessageRootView;

    private UxsdkFpvTopBarWidgetWarningMessageBinding(ConstraintLayout rootView, FrameLayout cardviewWarningMessage, StrokeTextView tvLevel2Count, StrokeTextView tvLevel3Count, MarqueeTextView tvWarningMessage, MarqueeTextView tvWarningNoMessage, LinearLayout warningMessageCountWrapper, ConstraintLayout warningMessageRootView) {
        this.rootView = rootView;
        this.cardviewWarningMessage = cardviewWarningMessage;
        this.tvLevel2Count = tvLevel2Count;
        this.tvLevel3Count = tvLevel3Count;
        this.tvWarningMessage = tvWarningMessage;
        this.tvWarningNoMessage = tvWarningNoMessage;
        this.warningMessageCountWrapper = warningMessageCountWrapper;
        this.warningMessageRootView = warningMessageRootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static UxsdkFpvTopBarWidgetWarningMessageBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root's layout params are not resolved against any container and
        // the view is left detached.
        return inflate(inflater, null, false);
    }

    public static UxsdkFpvTopBarWidgetWarningMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so the parent only supplies
        // layout params and addView does the attaching afterwards. A null parent with
        // attachToParent true therefore fails at addView.
        View root = inflater.inflate(R.layout.uxsdk_fpv_top_bar_widget_warning_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UxsdkFpvTopBarWidgetWarningMessageBinding bind(View rootView) {
        // id is updated before each lookup so that, on failure, it holds the first missing view.
        // For example, if tv_level3_count is absent, the chain falls through with id still set to
        // that id.
        int id = R.id.cardview_warning_message;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = R.id.tv_level2_count;
            StrokeTextView strokeTextView = (StrokeTextView) ViewBindings.findChildViewById(rootView, id);
            if (strokeTextView != null) {
                id = R.id.tv_level3_count;
                StrokeTextView strokeTextView2 = (StrokeTextView) ViewBindings.findChildViewById(rootView, id);
                if (strokeTextView2 != null) {
                    id = R.id.tv_warning_message;
                    MarqueeTextView marqueeTextView = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
                    if (marqueeTextView != null) {
                        id = R.id.tv_warning_no_message;
                        MarqueeTextView marqueeTextView2 = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
                        if (marqueeTextView2 != null) {
                            id = R.id.warning_message_count_wrapper;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (linearLayout != null) {
                                // The root itself is cast unchecked, so a root of another type
                                // throws ClassCastException instead of the missing-view error.
                                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                return new UxsdkFpvTopBarWidgetWarningMessageBinding(constraintLayout, frameLayout, strokeTextView, strokeTextView2, marqueeTextView, marqueeTextView2, linearLayout, constraintLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
