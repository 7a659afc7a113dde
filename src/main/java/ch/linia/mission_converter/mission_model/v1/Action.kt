/*
 * Models mission actions as a closed set of variants that Jackson reads and writes
 * polymorphically. Each subclass passes its own name to the base constructor as `type`. Jackson
 * treats that ordinary property as the type id and matches it against the `@JsonTypeName` values
 * to pick the subclass.
 */
package ch.linia.mission_converter.mission_model.v1

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type"
)
sealed class Action(
    val type: String
) {
    @JsonTypeName("CameraControl")
    data class CameraControl(
        val pitch: Double
    ) : Action("CameraControl")

    @JsonTypeName("CameraTrigger")
    data class CameraTrigger(
        val state: String,
        val fileName: String
    ) : Action("CameraTrigger")

    @JsonTypeName("CameraZoom")
    data class CameraZoom(
        val zoomLength: Double
    ) : Action("CameraZoom")

    @JsonTypeName("FocusDistance")
    data class FocusDistance(
        val focusDistance: Double
    ) : Action("FocusDistance")

    @JsonTypeName("GimbalControl")
    data class GimbalControl(
        val pitch: Double,
        val yaw: Double,
        val roll: Double
    ) : Action("GimbalControl")

    /**
     * Both relative flags are kept as raw strings, so their values are not checked during
     * deserialization.
     */
    @JsonTypeName("Heading")
    data class Heading(
        val relativeToNorth: String,
        val heading: Double,
        val relativeToNextWaypoint: String
    ) : Action("Heading")

    @JsonTypeName("Hover")
    data class Hover(
        val hoverTime: Double
    ) : Action("Hover")
}
