package ch.linia.liniaair.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import ch.linia.liniaair.common.BaseEvent
import kotlinx.coroutines.flow.Flow

/**
 * Collects the main events flow in a started lifecycle scope.
 *
 * @receiver the main fragment.
 * @param mainEventsFlow the main events flow.
 * @param navController the navigation controller used to navigate to follow-on views for
 * various actions taken on this fragment.
 */
suspend fun MainFragment.collectMainEvents(
    mainEventsFlow: Flow<BaseEvent>,
    navController: NavController
) = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Collection stops when the view stops and restarts on start, so events sent while stopped are
    // handled only if the flow keeps them.
    mainEventsFlow.collect(MainEventCollector(this@collectMainEvents, navController))
}
