/*
 * Navigates only when the current destination defines the direction's action and otherwise does
 * nothing; a given bundle replaces the direction's own arguments.
 */
package ch.linia.liniaair.common

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

fun NavController.safeNavigate(direction: NavDirections, bundle: Bundle? = null, navOptions: NavOptions? = null) {
    this.currentDestination?.getAction(direction.actionId)?.run {
        navigate(direction.actionId, bundle ?: direction.arguments, navOptions)
    }
}
