// Stand-in for the map renderer's camera animation plugin: the plain map view has nothing to animate, so the
// camera moves at once and the listener hears the animation start and end.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Cancelable
import com.mapbox.maps.MapboxMap

fun MapboxMap.flyTo(cameraOptions: CameraOptions, animatorListener: Animator.AnimatorListener? = null): Cancelable {
    val animator = ValueAnimator.ofFloat(0f, 1f)
    animatorListener?.onAnimationStart(animator)
    setCamera(cameraOptions)
    animatorListener?.onAnimationEnd(animator)
    return Cancelable { }
}
