/*
 * Extension functions restyle DJI UX SDK views: one shows a red cross in the center point view,
 * and two walk the direct children of a top bar panel to clear their backgrounds or reshape their
 * layout params. The touch-area function casts each child's params to
 * ConstraintLayout.LayoutParams, so it assumes the panel lays its children out in a
 * ConstraintLayout.
 */
package ch.linia.liniaair.uxsdkextensions

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import dji.v5.ux.core.panel.topbar.TopBarPanelWidget
import dji.v5.ux.core.ui.CenterPointView
import dji.v5.ux.core.util.ViewUtil
import dji.v5.ux.core.widget.gpssignal.GpsSignalWidget

fun CenterPointView.setRedCenterCross() {
    setImageResource(CenterPointView.CenterPointType.CROSS.drawableId)
    // Tinting runs after the resource is set, so it colours the cross drawable that was just
    // loaded.
    ViewUtil.tintImage(this as ImageView, Color.RED)
    visibility = View.VISIBLE
}

fun TopBarPanelWidget.makeWidgetsTransparent() {
    for (i in 0 until childCount) {
        getChildAt(i).setBackgroundColor(Color.TRANSPARENT)
    }
}

fun TopBarPanelWidget.increaseWidgetTouchArea() {
    for (i in 0 until childCount) {
        val view = getChildAt(i)
        // The GPS widget gets the full parent height with no margins so its tappable area fills
        // the bar; every other child keeps its params but gets 3 px start and end margins.
        when (getChildAt(i)) {
            is GpsSignalWidget -> {
                val layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    setMargins(0, 0, 0, 0)
                }
                // Assigning layoutParams back through the setter requests a new layout, so the
                // changed height and margins take effect.
                view.layoutParams = layoutParams
            }
            else -> {
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                val margin = 3
                layoutParams.apply {
                    marginEnd = margin
                    marginStart = margin
                }
                view.layoutParams = layoutParams
            }
        }
    }
}
