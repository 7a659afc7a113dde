/*
 * Shows each connection state on the drone connection dot and the fly button while the fragment's
 * view is started. The dot takes the state's colour and, when the state asks for it, a blink; the
 * fly button follows the connection unless debug mode is on.
 */
package ch.linia.liniaair.main

import android.content.res.ColorStateList
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.liniaair.R
import kotlinx.coroutines.flow.Flow

internal suspend fun collectConnectionStates(
    fragment: Fragment,
    connectionStates: Flow<MainViewModel.ConnectionState>,
    mainFragment: MainFragment
) {
    // Collection is cancelled when the view drops below STARTED and restarts each time it returns
    // to STARTED.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        connectionStates.collect { state ->
            val binding = mainFragment.binding
            binding.droneConnectionDot.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mainFragment.requireContext(),
                        state.colorRes
                    )
                )
            )
            // Cleared first so that a blink from the previous state stops when the new state has
            // none.
            binding.droneConnectionDot.clearAnimation()
            // Fades from opaque to transparent over 750 ms and back again, without end.
            if (state.blinkAnimation) AlphaAnimation(1f, 0f).apply {
                duration = 750
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }.let(binding.droneConnectionDot::setAnimation)

            val isDebugModeEnable = mainFragment.settingsCheckUtil.isDebugModeEnabled()
            if (isDebugModeEnable) {
                binding.fly.isEnabled = true
            } else {
                // Outside debug mode the button is enabled only when the state carries the
                // connected colour.
                binding.fly.isEnabled = state.colorRes == R.color.mainDroneConnectedColor
            }
            mainFragment.viewModel.countConnections()
        }
    }
}
