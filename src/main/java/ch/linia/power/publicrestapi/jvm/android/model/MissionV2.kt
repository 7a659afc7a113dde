/*
 * Describes a serializable mission with camera, collision and waypoint settings, optional fields
 * that default to null, and a nested asset type.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoded, properties without defaults must be present, and each nullable one may be absent.
 */
@Serializable
data class MissionV2(
    val name: String,
    val creationTime: Long,
    val cameraSensorWidth: Double,
    val cameraSensorHeight: Double,
    val localCRS: String,
    val collisionErrorDistance: Double,
    val collisionWarningDistance: Double,
    val waypoints: List<Waypoint>,
    val projectName: String? = null,
    val metadata: Metadata? = null,
    val droneType: DroneEnum? = null,
    val cameraType: CameraEnum? = null,
    val assetType: AssetType? = null,
    val goHomeAltitude: Double? = null,
    val calibrationPoint: GpsCoordinate? = null,
    val calibrationSafeElevation: Double? = null,
    val entityId: String? = null,
    val versionId: String? = null,
) : HashMap<String, Any>() {
    @Serializable
    enum class AssetType(val value: String) {
        /**
         * SerialName fixes the encoded text, and value holds the same string.
         */
        @SerialName(value = "MAST")
        MAST("MAST"),

        @SerialName(value = "SPAN")
        SPAN("SPAN")
    }
}
