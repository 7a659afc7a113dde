/*
 * Sets the toggle completed missions button icon from each Boolean: true shows
 * tick_square_crossed, false shows tick_square.
 */
package ch.linia.liniaair.main

import ch.linia.liniaair.R
import kotlinx.coroutines.flow.FlowCollector

class ToggleCompletedMissionsCollector constructor(
    private val fragment: MainFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(showCompletedMissions: Boolean) {
        val icon = if (showCompletedMissions) {
            R.drawable.tick_square_crossed
        } else {
            R.drawable.tick_square
        }
        // The icon stays until the next emitted value replaces it.
        fragment.binding.toggleCompletedMissions.setImageResource(icon)
    }
}
