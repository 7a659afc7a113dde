/*
 * Passes the controller manager's dialog flows and key handling to dialog UI, so hardware buttons
 * can move focus between dialog buttons and press the focused one.
 */
package ch.linia.liniaair.ui.components

import androidx.lifecycle.ViewModel

import ch.linia.liniaair.drone.controllerManager.ControllerManager

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class DialogHardwareButtonsViewModel @Inject constructor(private val controllerManager: ControllerManager) :
    ViewModel() {

    val focusNextButton: Flow<Unit> = controllerManager.nextDialogButtonFlow
    val pressFocusedButton: Flow<Unit> = controllerManager.pressFocusedDialogButtonFlow

    fun keyPressed(keyCode: Int): Boolean = controllerManager.keyPressed(keyCode)
}
