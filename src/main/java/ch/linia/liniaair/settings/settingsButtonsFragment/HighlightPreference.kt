/*
 * Flashes a preference row's background to a highlight colour and back. If the row at the position
 * has no bound view, the list scrolls there first, and the flash starts once scrolling stops. The
 * running animator is kept in the row view's tag, so a new flash cancels the old one. When an
 * animation ends, the row gets back its original background.
 */
package ch.linia.liniaair.settings.settingsButtonsFragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView

import ch.linia.liniaair.R

fun PreferenceFragmentCompat.highlightPreference(position: Int) {
    val recyclerView = listView
    // This is null when the row at the position is not currently laid out.
    val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)

    if (viewHolder != null) {
        val itemView = viewHolder.itemView
        animateHighlight(itemView)
    } else {
        recyclerView.smoothScrollToPosition(position)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The listener removes itself, so only the first idle state after this scroll
                    // triggers a flash.
                    rv.removeOnScrollListener(this)

                    // Posting waits for the layout pass after scrolling; if the row is still
                    // unbound, nothing animates.
                    rv.post {
                        val newViewHolder = rv.findViewHolderForAdapterPosition(position)
                        newViewHolder?.itemView?.let { animateHighlight(it) }
                    }
                }
            }
        })
    }
}

private fun PreferenceFragmentCompat.animateHighlight(view: View) {
    (view.getTag(R.id.highlight_animator_tag) as? ObjectAnimator)?.cancel()

    val highlightColor = resources.getColor(R.color.darkGreenLighter, null)
    // The background is saved because animating backgroundColor can replace it with a plain
    // colour.
    val originalBackground = view.background

    // Fractions of 1400 ms: the colour is full by 140 ms, held until 490 ms, transparent again by
    // 980 ms, and stays transparent to the end.
    val keyframe0 = Keyframe.ofInt(0f, Color.TRANSPARENT)
    val keyframe25 = Keyframe.ofInt(0.1f, highlightColor)
    val keyframe70 = Keyframe.ofInt(0.35f, highlightColor)
    val keyframe100 = Keyframe.ofInt(0.7f, Color.TRANSPARENT)

    // The name maps to setBackgroundColor. ArgbEvaluator blends each colour channel instead of the
    // raw int.
    val colorHolder = PropertyValuesHolder.ofKeyframe(
        "backgroundColor",
        keyframe0, keyframe25, keyframe70, keyframe100
    ).apply { setEvaluator(ArgbEvaluator()) }

    val animator = ObjectAnimator.ofPropertyValuesHolder(view, colorHolder).apply {
        duration = 1400
        interpolator = AccelerateDecelerateInterpolator()
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.background = originalBackground
                // Cancelling also fires this, so an interrupted flash restores its background and
                // clears the tag before the new animator is stored.
                view.setTag(R.id.highlight_animator_tag, null)
            }
        })
    }

    view.setTag(R.id.highlight_animator_tag, animator)
    animator.start()
}
