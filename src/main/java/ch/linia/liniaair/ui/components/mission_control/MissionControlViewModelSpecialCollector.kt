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
     * Called once per upstream state and emits exactly one button state for it, so the button
     * follows every mission update in order.
     */
    override suspend fun emit(value: FlightMissionState) {
        // Each when is an expression without an else branch, so it must cover every case; a newly
        // added mission or calibration state will not compile until it is mapped here.
        val missionControlButtonState: MissionControlButtonState = when (value) {
            is FlightMissionState.FlyingMission -> {
                when (value.missionState) {
                    // Finished is handled like Idle, so after a mission ends the start action is
                    // offered again.
                    MissionState.Idle, MissionState.Uploaded, is MissionState.Finished -> {
                        // A start still in progress shows Loading instead of offering the start
                        // action a second time.
                        if (value.isStarting) MissionControlButtonState.Loading
                        else MissionControlButtonState.Initial(
                            ControlButtonAction1_9(
                                viewModel,
                                value
                            )
                        )
                    }

                    MissionState.Uploading -> MissionControlButtonState.Loading
                    MissionState.Paused -> MissionControlButtonState.Paused(
                        ControlButtonAction1_8(
                            viewModel
                        )
                    )

                    MissionState.Running -> MissionControlButtonState.Running(
                        ControlButtonAction1_7(
                            viewModel
                        )
                    )

                    // A disconnected drone disables the button in every flight state.
                    MissionState.DroneDisconnected -> MissionControlButtonState.Disabled
                }
            }

            is FlightMissionState.Ready -> MissionControlButtonState.Initial(
                ControlButtonAction1_6(
                    viewModel,
                    value
                )
            )

            is FlightMissionState.MeasuringRingValues -> when (value.missionState) {
                MissionState.Paused -> MissionControlButtonState.Paused(ControlButtonAction1_11(viewModel))
                MissionState.Running -> MissionControlButtonState.Running(ControlButtonAction1_10(viewModel))
                MissionState.DroneDisconnected -> MissionControlButtonState.Disabled
                is MissionState.Finished, MissionState.Idle, MissionState.Uploaded, MissionState.Uploading -> MissionControlButtonState.Loading
            }

            is FlightMissionState.Calibrating -> when (value.missionState) {
                MissionState.Paused -> MissionControlButtonState.Paused(ControlButtonAction1_3(viewModel))
                MissionState.Running -> MissionControlButtonState.Running(ControlButtonAction1_2(viewModel))
                MissionState.DroneDisconnected -> MissionControlButtonState.Disabled
                // Uploading maps to Loading before the calibration state is consulted.
                MissionState.Uploading -> MissionControlButtonState.Loading
                is MissionState.Finished, MissionState.Idle, MissionState.Uploaded -> when (value.calibrationState) {
                    is CalibrationState.AltitudeCalibrated -> MissionControlButtonState.AwaitingCalibration(
                        ControlButtonAction1_4(viewModel, value.calibrationState)
                    )

                    is CalibrationState.FullyCalibrated, is CalibrationState.Loading -> MissionControlButtonState.Loading
                    is CalibrationState.Initial -> MissionControlButtonState.AwaitingCalibration(
                        ControlButtonAction1_5(viewModel)
                    )
                }
            }

            is FlightMissionState.Idle -> MissionControlButtonState.AwaitingCalibration(
                ControlButtonAction1_1(viewModel)
            )

            is FlightMissionState.FlyingUncontrolledMission -> when (value.missionState) {
                MissionState.Paused -> MissionControlButtonState.Paused(ControlButtonAction1_13(viewModel))
                MissionState.Running -> MissionControlButtonState.Running(ControlButtonAction1_12(viewModel))
                MissionState.DroneDisconnected -> MissionControlButtonState.Disabled
                MissionState.Uploading -> MissionControlButtonState.Loading
                is MissionState.Finished, MissionState.Idle, MissionState.Uploaded -> MissionControlButtonState.AwaitingCalibration(
                    ControlButtonAction1_14(viewModel)
                )
            }
        }

        // Suspends until the downstream collector has taken the value.
        collector.emit(missionControlButtonState)
    }

}
