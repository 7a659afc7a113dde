// Stand-in for the MAVLink client's raw-mission plugin: uploads, runs and reads QGroundControl plans on the
// simulated vehicle.
package io.belvavik.mission_raw

import io.belvavik.SimulatedVehicle
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class MissionRaw internal constructor(private val vehicle: SimulatedVehicle) {
    data class MissionProgress(val current: Int, val total: Int)

    /** One MAVLink MISSION_ITEM_INT: x and y are latitude and longitude in degrees * 1e7. */
    data class MissionItem(
        val seq: Int,
        val frame: Int,
        val command: Int,
        val current: Int,
        val autocontinue: Int,
        val param1: Float,
        val param2: Float,
        val param3: Float,
        val param4: Float,
        val x: Int,
        val y: Int,
        val z: Float,
        val missionType: Int,
    )

    data class MissionImportData(val missionItems: List<MissionItem>)

    val missionProgress: Flowable<MissionProgress> get() = vehicle.sample { missionProgress() }

    fun uploadMission(items: List<MissionItem>): Completable = vehicle.command { upload(items) }
    fun cancelMissionUpload(): Completable = vehicle.command { cancelUpload() }
    fun setCurrentMissionItem(index: Int): Completable = vehicle.command { setCurrentItem(index) }
    fun startMission(): Completable = vehicle.command { startMission() }
    fun pauseMission(): Completable = vehicle.command { pauseMission() }
    fun clearMission(): Completable = vehicle.command { clearMission() }

    fun importQgroundcontrolMission(path: String): Single<MissionImportData> =
        Single.fromCallable { MissionImportData(vehicle.importPlan(path)) }
}
