/*
 * Holds a drone settings event stream and exposes its private mutable shared flow read-only; the
 * class contains no emit call.
 */
package ch.linia.liniaair.settings

import androidx.lifecycle.ViewModel

import ch.linia.liniaair.common.BaseEvent

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SettingsDroneViewModel : ViewModel() {

    private val _event = MutableSharedFlow<BaseEvent>()
    val event = _event.asSharedFlow()
}
