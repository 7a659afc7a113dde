/*
 * Drops clicks arriving within debounceTime ms of the last accepted one; e.g. with 600, taps at
 * 1000 and 1400 run once.
 */
package ch.linia.liniaair.common

import android.os.SystemClock
import android.view.View

fun View.setDebouncedClickListener(debounceTime: Long = 600L, action: (View) -> Unit) {
    var lastClickTime: Long = 0

    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                action(v)
                // The timestamp is taken after the action, so the window starts when the action
                // finishes.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    })
}
