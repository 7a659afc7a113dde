package ch.linia.mission_converter.dji.wpml.dji

import ch.linia.mission_converter.dji.wpml.camera.CameraMetadata
import ch.linia.mission_converter.dji.wpml.model.actions.RingValueMeasureOfflineAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.GimbalRotateMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.GimbalRotateAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.HoverAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.ZoomAction
import kotlin.jvm.internal.Ref
import kotlin.sequences.SequenceScope

/**
 * Generates the full sequence of actions for performing a ring value measurement at a waypoint.
 *
 * Only cameras whose default focus curve covers the focus distance are measured.
 *
 * @param actionCounter The counter for action IDs.
 * @param factory The factory for creating action groups.
 * @param cameras The list of available cameras.
 * @param focusDistance The distance to focus on for the measurement.
 * @param waypointIndex The index of the waypoint where the measurement is performed.
 */
internal suspend fun SequenceScope<Action>.ringValueMeasurementActions(
    actionCounter: Ref.IntRef,
    factory: ActionGroupFactory,
    cameras: List<CameraMetadata>,
    focusDistance: Double,
    waypointIndex: Int,
) {
    // Pitch is set to an absolute -90°, once, before any camera is measured.
    yield(
        GimbalRotateAction(
            actionId = actionCounter.element++,
            gimbalRotateMode = GimbalRotateMode.ABSOLUTE_ANGLE,
            gimbalPitchRotateEnable = true,
            gimbalPitchRotateAngle = -90.0,
            gimbalRollRotateEnable = false,
            gimbalRollRotateAngle = 0.0,
            gimbalYawRotateEnable = false,
            gimbalYawRotateAngle = 0.0,
            null,
            false,
            0.0,
            payloadPositionIndex = factory.payloadPositionIndex,
        )
    )
    // Cameras outside their focus range yield nothing and record no offline action. If none
    // qualify, only the gimbal rotation is emitted.
    cameras.filter {
        focusDistance in it.defaultFocusCurve.validDistanceRangeInM
    }.forEach { camera ->
        if (!camera.isUnknownCamera) {
            yield(
                ZoomAction(
                    actionId = actionCounter.element++,
                    focalLengthInMm = camera.focalLengthInMm,
                    payloadPositionIndex = factory.payloadPositionIndex,
                )
            )
        } else {
            // An unknown camera gets a short hover instead of a zoom, so every measured camera
            // still starts with one action.
            yield(
                HoverAction(
                    actionId = actionCounter.element++,
                    hoverTime = 0.1,
                )
            )
        }
        // The actionId is read without incrementing, so this offline action shares its id with the
        // 5 s hover yielded next. It gets no action id of its own.
        factory.offlineActionsConsumer.accept(
            RingValueMeasureOfflineAction(
                actionGroupId = factory.actionGroupCounter,
                actionId = actionCounter.element,
                djiWaypointIndex = waypointIndex,
                camera = camera,
                resetCalibration = factory.isFirstRingValueMeasurement,
            )
        )
        // The flag lives on the shared factory, so across all calls only the first camera that
        // passes the filter gets resetCalibration = true.
        factory.isFirstRingValueMeasurement = false
        yield(
            HoverAction(
                actionId = actionCounter.element++,
                hoverTime = 5.0,
            )
        )
    }
}
