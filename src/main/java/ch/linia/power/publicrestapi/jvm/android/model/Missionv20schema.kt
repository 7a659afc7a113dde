package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The eight fields without defaults must be present when decoding; the nullable ones default to
 * null, so they may be missing from the JSON.
 */
@Suppress("WarningOnMainUnusedParameterMigration")
@Serializable
data class Missionv20schema(
    /**
     * name of the mission
     */
    val name: String,
    /**
     * timestamp to which the mission was created
     */
    val creationTime: Long,
    /**
     * physical width of the sensor of the camera used in millimeters
     */
    val cameraSensorWidth: Double,
    /**
     * physical height of the sensor of the camera used in millimeters
     */
    val cameraSensorHeight: Double,
    /**
     * Local CRS to use for the mission (e.g. 'EPSG:2056', 'EPSG:21781')
     */
    val localCRS: String,
    /**
     * distance in meters that triggers collision error
     */
    val collisionErrorDistance: Double,
    /**
     * distance in meters that triggers collision warning
     */
    val collisionWarningDistance: Double,
    /**
     * waypoints that the drone should visit
     */
    val waypoints: List<Waypoint>,
    /**
     * Name of the project the mission belongs to
     */
    val projectName: String? = null,
    val metadata: Metadata? = null,
    val droneType: DroneEnum? = null,
    val cameraType: CameraEnum? = null,
    val assetType: AssetType? = null,
    /**
     * altitude in meters to home at the end of the mission
     */
    val goHomeAltitude: Double? = null,
    /**
     * coordinate at which the calibration was carried out
     */
    val calibrationPoint: GpsCoordinate? = null,
    /**
     * elevation in meters above which the drone can fly safely
     */
    val calibrationSafeElevation: Double? = null,
    /**
     * Optional the entityId of the mission
     */
    val entityId: String? = null,
    /**
     * Optional the versionId of the mission
     */
    val versionId: String? = null,
) : HashMap<String, Any>() {
    /**
     * Each entry carries its JSON text in value, so code that needs the string does not have to
     * rely on the entry's name.
     */
    @Suppress("EnumEntryName")
    @Serializable
    enum class AssetType(val value: String) {
        /**
         * SerialName keeps the JSON text fixed to "MAST" even if the Kotlin entry is renamed.
         */
        @SerialName(value = "MAST")
        MAST("MAST"),

        @SerialName(value = "SPAN")
        SPAN("SPAN"),
    }

}
