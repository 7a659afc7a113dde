package ch.linia.liniaair.drone.droneManager

import ch.linia.liniaair.drone.RtkSystemState

// An RTK fix needs the flag to be set and the RTK system to be both connected and healthy.
internal class HasRtkFixLambda : suspend (Boolean, RtkSystemState) -> Boolean {
    override suspend fun invoke(isConnected: Boolean, state: RtkSystemState): Boolean {
        // A false flag reports no fix, whatever the RTK state says.
        return isConnected && state.rtkConnected && state.rtkHealthy
    }
}
