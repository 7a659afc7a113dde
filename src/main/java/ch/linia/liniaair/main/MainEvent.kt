package ch.linia.liniaair.main

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import ch.linia.liniaair.common.BaseEvent

/**
 * Events the main screen handles by itself: a toast, a navigation by destination id, a permission
 * request and the two drone warnings.
 */
sealed class MainEvent : BaseEvent() {
    data class Toast(@StringRes val messageRes: Int?) : MainEvent()
    data class Navigate(@IdRes val id: Int) : MainEvent()
    class RequestPermissions(val permissions: Array<String>) : MainEvent()
    data class LOSAlert(val distance: Double) : MainEvent()
    data object RCLostWarning : MainEvent()
}
