/*
 * Suspending block that ignores its coroutine scope and asks the manager to take the ad-hoc
 * mission's debug pictures, suspending until they are taken.
 */
package ch.linia.liniaair.flight.calibration

import ch.linia.liniaair.flight.AdHocMission

import kotlinx.coroutines.CoroutineScope

internal class FlyToLatLngCalibrationPointLambda(
    private val manager: LidarBasedCalibrationManager,
    private val adHocMission: AdHocMission) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(p1: CoroutineScope) {
        manager.takeDebugPictures(adHocMission.debugPictures)
    }
}
