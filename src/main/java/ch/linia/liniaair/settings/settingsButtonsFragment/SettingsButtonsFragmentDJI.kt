/*
 * Shows the DJI controller's button settings screen and highlights the preference matching
 * whichever physical control the user presses. Four flows from the injected controller manager are
 * collected while the view is at least STARTED. The C1 to C3 keys map to indices 1 to 3, and the
 * five-way button maps to 5 to 9. A key listener on the root view maps F1 to F6 to indices 11 to
 * 16.
 */
package ch.linia.liniaair.settings.settingsButtonsFragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.liniaair.R
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.drone.controllerManager.ControllerManagerDJI
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsButtonsFragmentDJI : Hilt_SettingsButtonsFragmentDJI() {
    /**
     * Hilt injects this field before onViewCreated runs, so reading it there is valid.
     */
    @Inject
    lateinit var controllerManagerDJI: ControllerManagerDJI

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_buttons_dji, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val c1KeyPressed = controllerManagerDJI.c1KeyPressed
        // Each source gets its own coroutine. repeatOnLifecycle cancels collection when the view
        // drops below STARTED and restarts it on return, so no highlight is requested while the
        // fragment is stopped.
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                c1KeyPressed.collect {
                    highlightPreference(1)
                }
            }
        }

        val c2KeyPressed = controllerManagerDJI.c2KeyPressed
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                c2KeyPressed.collect {
                    highlightPreference(2)
                }
            }
        }

        val c3KeyPressed = controllerManagerDJI.c3KeyPressed
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                c3KeyPressed.collect {
                    highlightPreference(3)
                }
            }
        }

        val state5Dbutton = controllerManagerDJI.state5Dbutton
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The when takes only the first true flag in the order left, right, up, down,
                // middle. A state with several flags set highlights one preference, and a state
                // with none highlights nothing. Each index is the direction's position plus 5; for
                // example, downwards gives 3 + 5 = 8.
                state5Dbutton.collect { controllerInformationState ->
                    when {
                        controllerInformationState.leftwards -> {
                            val focus = 0 + 5
                            highlightPreference(focus)
                        }

                        controllerInformationState.rightwards -> {
                            val focus = 1 + 5
                            highlightPreference(focus)
                        }

                        controllerInformationState.upwards -> {
                            val focus = 2 + 5
                            highlightPreference(focus)
                        }

                        controllerInformationState.downwards -> {
                            val focus = 3 + 5
                            highlightPreference(focus)
                        }

                        controllerInformationState.middlePressed -> {
                            val focus = 4 + 5
                            highlightPreference(focus)
                        }
                    }
                }
            }
        }

        // Keys F1..F6 highlight preferences 11..16
        view.isFocusableInTouchMode = true
        // The root view must hold focus to receive key events through its OnKeyListener. Making it
        // focusable in touch mode lets it take focus even after touch input.
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, event ->
            if (event.action == android.view.KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    android.view.KeyEvent.KEYCODE_F1,
                    android.view.KeyEvent.KEYCODE_F2,
                    android.view.KeyEvent.KEYCODE_F3,
                    android.view.KeyEvent.KEYCODE_F4,
                    android.view.KeyEvent.KEYCODE_F5,
                    android.view.KeyEvent.KEYCODE_F6 -> {
                        // Android numbers F1 to F6 as consecutive key codes 131 to 136, so
                        // subtracting 120 gives 11 for F1 and 16 for F6.
                        highlightPreference(keyCode - 120)
                        true
                    }

                    else -> false
                }
            } else false
        }
    }
}
