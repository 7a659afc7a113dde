/*
 * Places one drawable image in the flight scene by its centre and height.
 */
package ch.linia.liniaair.ui.components.animation

import androidx.annotation.DrawableRes

data class FlightScenery(
        @DrawableRes val drawableRes : Int,
        val centerX : Float,
        val height : Float,
        val centerY : Float
)
