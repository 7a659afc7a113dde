package ch.linia.liniaair.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the completed missions flow in a started lifecycle scope.
 *
 * @receiver the main fragment.
 * @param completedMissionsFlow a flow of booleans selecting the icon of the toggle completed missions button.
 */
suspend fun MainFragment.collectCompletedMissions(
    completedMissionsFlow: Flow<Boolean>
) = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // A new collector is made on each start, and collection is cancelled whenever the view drops
    // below STARTED.
    completedMissionsFlow.collect(ToggleCompletedMissionsCollector(this@collectCompletedMissions))
}
