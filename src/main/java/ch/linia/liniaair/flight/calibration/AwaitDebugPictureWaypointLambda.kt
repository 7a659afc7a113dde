/*
 * Suspending predicate that is true only when the given index equals the stored waypoint index.
 */
package ch.linia.liniaair.flight.calibration

internal class AwaitDebugPictureWaypointLambda(
    private val waypointIndex: Int
) : suspend (Int) -> Boolean {
    override suspend fun invoke(p1: Int): Boolean {
        return p1 == waypointIndex
    }
}
