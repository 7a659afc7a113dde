/*
 * Wraps content in a Material 3 light theme. The primary and secondary colors come from app color
 * resources. The background-type roles follow the current Android theme's colorBackground. Text
 * styles come from a shared Typography that only changes the letter spacing of bodyLarge and
 * bodyMedium.
 */
package ch.linia.liniaair.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import ch.linia.liniaair.R
import com.google.android.material.color.MaterialColors

/** Gemeinsame Typografie der Linia-UI: setzt die Laufweiten von bodyLarge und bodyMedium. */
private val LiniaAirTypography =
    Typography().let { base ->
        base.copy(
            bodyLarge = base.bodyLarge.copy(letterSpacing = 0.15.sp),
            bodyMedium = base.bodyMedium.copy(letterSpacing = 0.25.sp),
        )
    }

/** Basis-Theme der Linia-UI: nutzt die Linia-Farben und Typografie. */
@Composable
fun LiniaAirTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // The theme attribute is resolved once per Context and again only when the Context changes; if
    // colorBackground cannot be resolved, white is used.
    val background = remember(context) {
        Color(MaterialColors.getColor(context, android.R.attr.colorBackground, android.graphics.Color.WHITE))
    }

    // One resolved background feeds background, surface and surfaceContainerHigh alike, so
    // containers using these roles match the window; color roles not named here keep the
    // lightColorScheme defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(id = R.color.darkGreen),
            onPrimary = colorResource(id = R.color.turquoise),
            secondary = colorResource(id = R.color.orange),
            onSecondary = colorResource(id = R.color.black),
            background = background,
            surface = background,
            surfaceContainerHigh = background,
        ),
        typography = LiniaAirTypography,
        content = content,
    )
}
