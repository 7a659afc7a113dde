/*
 * Collects any flow while the fragment's view is STARTED, using a per-item handler that the link
 * supplies.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun repeatCollectWhenStarted(
    fragment:Fragment,
    flow:Flow<Any>,
    link:FlightFragmentMAVLink
) = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // flowCollectBlock is called anew each time the STARTED window reopens, so each restart gets a
    // fresh handler.
    flow.collect( link.flowCollectBlock(flow, link) )
}
