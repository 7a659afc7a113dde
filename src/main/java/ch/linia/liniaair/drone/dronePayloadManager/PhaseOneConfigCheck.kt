/*
 * Returns true only for a Phase One P3 payload whose widget list is non-empty but lacks at least
 * one of two expected widget names at fixed indexes.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import ch.linia.liniaair.drone.model.CameraTypeEnumValue
import ch.linia.liniaair.drone.toCameraTypeEnumValue
import dji.v5.manager.aircraft.payload.data.PayloadBasicInfo
import dji.v5.manager.aircraft.payload.widget.PayloadWidget

class PhaseOneConfigCheck {
    operator fun invoke(
        list: List<PayloadWidget>?,
        info: PayloadBasicInfo?
    ): Boolean {
        // With no widgets to inspect there is nothing to judge, so the check reports false.
        if (list.isNullOrEmpty()) return false

        val cameraTypeEnumValue = info?.toCameraTypeEnumValue()
        if (cameraTypeEnumValue != CameraTypeEnumValue.PHASE_ONE_P3) return false

        val condition1 = list.firstOrNull { it.widgetIndex == 19 }?.widgetName == "Manual Focus Distance"
        val condition2 = list.firstOrNull { it.widgetIndex == 42 }?.widgetName == "Gimbal Pitch Angle"

        // Example: if index 19 is "Manual Focus Distance" but index 42 is missing or renamed,
        // condition2 is false, so this returns true.
        return !(condition1 && condition2)
    }
}
