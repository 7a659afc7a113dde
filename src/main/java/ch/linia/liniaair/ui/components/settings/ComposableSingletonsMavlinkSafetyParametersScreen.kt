/*
 * Holds one composable lambda, built once with the object, that draws the Material refresh icon
 * with a localized reload title as its content description, so callers can pass the same instance
 * wherever a reload action needs an icon.
 */
package ch.linia.liniaair.ui.components.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ch.linia.liniaair.R

object ComposableSingletonsMavlinkSafetyParametersScreenKt {
    // Refresh icon described by the reload title
    val lambdaReloadIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Refresh,
            stringResource(R.string.settings_drone_parameter_reload_title)
        )
    }
}
