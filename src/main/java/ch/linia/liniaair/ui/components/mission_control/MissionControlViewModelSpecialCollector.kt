/*
 * Turns each incoming FlightMissionState into exactly one MissionControlButtonState and forwards
 * it to the downstream collector, acting as a mapping stage inside a flow. The outer branch picks
 * the flight phase and the inner branch reads that phase's missionState, and the Calibrating phase
 * also reads calibrationState. Each action-bearing button state gets a newly built action object
 * holding the view model, and some also hold the triggering state. Nothing is kept between
 * emissions, so each output depends only on the current input.
 */
package ch.linia.liniaair.ui.components.mission_control

import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.flight.calibration.CalibrationState
import kotlinx.coroutines.flow.FlowCollector

// Maps each flight mission state to the state of the mission control button and passes it on.
class MissionControlViewModelSpecialCollector(
    private val collector: FlowCollector<MissionControlButtonState>,
    private val viewModel: MissionControlViewModel
) :
    FlowCollector<FlightMissionState> {
    /**
     * Suspends until the downstream collector has accepted the mapped value, so a slow consumer
     * also holds up the upstream flow.
     */
    override suspend fun emit(value: FlightMissionState) {
        val missionControlButtonState: MissionControlButtonState = when (value) {
            is FlightMissionState.FlyingMission -> {
                // Each inner when is used as a value, so it must list every MissionState case, and
                // a new case will not compile until every branch handles it.
                when (value.missionState) {
                    MissionState.Idle, MissionState.Uploaded, is MissionState.Finished -> {
                        // For example, Uploaded with isStarting true shows Loading, while
                        // isStarting false offers SafeToFlyFlyingAction9 built with this same
                        // state.
                        if (value.isStarting) MissionControlButtonState.Loading
                        else MissionControlButtonState.Initial(
                            SafeToFlyFlyingAction9(
                                viewModel,
                                value
                            )
                        )
                    }

                    MissionState.Uploading -> MissionControlButtonState.Loading
                    MissionState.Paused -> MissionControlButtonState.Paused(
                        ResumeMissionAction8(
                            viewModel
                        )
                    )

                    MissionState.Running -> MissionControlButtonState.Running(
                        PauseMissionAction7(
                            viewModel
                        )
                    )

                    MissionState.DroneDisconnected -> MissionControlButtonState.Disabled
                }
            }

            is FlightMissionState.Ready -> MissionControlButtonState.Initial(
                SafeToFlyReadyAction6(
                    viewModel,
                    value
                )
            )

            is FlightMissionState.MeasuringRingValues -> when (value.missionState) {
                // While ring values are measured, the button only pauses, resumes or is disabled;
                // Finished, Idle, Uploaded and Uploading all show Loading.
                MissionState.Paused -> MissionControlButtonState.Paused(ResumeMissionAction11(viewModel))
                MissionState.Running -> MissionControlButtonState.Running(PauseMissionAction10(viewModel))
                MissionState.DroneDisconnected -> MissionControlButtonState.Disabled
                is MissionState.Finished, MissionState.Idle, MissionState.Uploaded, MissionState.Uploading -> MissionControlButtonState.Loading
            }

            is FlightMissionState.Calibrating -> when (value.missionState) {
                MissionState.Paused -> MissionControlButtonState.Paused(ResumeMissionAction3(viewModel))
                MissionState.Running -> MissionControlButtonState.Running(PauseMissionAction2(viewModel))
                MissionState.DroneDisconnected -> MissionControlButtonState.Disabled
                // Once no upload or run is active, calibrationState decides: AltitudeCalibrated
                // offers LatLngCalibrationAction4 with that state, Initial offers
                // StartCalibrationAction5, and FullyCalibrated or Loading shows Loading.
                MissionState.Uploading -> MissionControlButtonState.Loading
                is MissionState.Finished, MissionState.Idle, MissionState.Uploaded -> when (value.calibrationState) {
                    is CalibrationState.AltitudeCalibrated -> MissionControlButtonState.AwaitingCalibration(
                        LatLngCalibrationAction4(viewModel, value.calibrationState)
                    )

                    is CalibrationState.FullyCalibrated, is CalibrationState.Loading -> MissionControlButtonState.Loading
                    is CalibrationState.Initial -> MissionControlButtonState.AwaitingCalibration(
                        StartCalibrationAction5(viewModel)
                    )
                }
            }

            is FlightMissionState.Idle -> MissionControlButtonState.AwaitingCalibration(
                StartCalibrationAction1(viewModel)
            )

            is FlightMissionState.FlyingUncontrolledMission -> when (value.missionState) {
                MissionState.Paused -> MissionControlButtonState.Paused(ResumeMissionAction13(viewModel))
                MissionState.Running -> MissionControlButtonState.Running(PauseMissionAction12(viewModel))
                MissionState.DroneDisconnected -> MissionControlButtonState.Disabled
                // Unlike FlyingMission, a finished, idle or uploaded uncontrolled mission goes
                // back to AwaitingCalibration instead of offering a flight action.
                MissionState.Uploading -> MissionControlButtonState.Loading
                is MissionState.Finished, MissionState.Idle, MissionState.Uploaded -> MissionControlButtonState.AwaitingCalibration(
                    StartCalibrationAction14(viewModel)
                )
            }
        }

        // Repeated identical inputs produce repeated identical emissions.
        collector.emit(missionControlButtonState)
    }

}
