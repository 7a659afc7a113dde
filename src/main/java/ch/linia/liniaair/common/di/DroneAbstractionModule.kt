/*
 * Binds each drone-facing interface to either its DJI or its MAVLink implementation, chosen by
 * isDJIDrone(), which tests Build.MANUFACTURER once and caches the result. Each provider takes two
 * javax.inject.Provider arguments instead of the concrete classes, so Dagger constructs only the
 * branch that is returned. The other implementation, with its own dependencies, is never built.
 * Because the flag is fixed for the process, every flag-based binding here resolves to the same
 * family. Calibration is the one binding that ignores the flag.
 */
package ch.linia.liniaair.common.di

import ch.linia.liniaair.drone.DJILocationState
import ch.linia.liniaair.drone.LocationState
import ch.linia.liniaair.drone.MAVLinkLocationState
import ch.linia.liniaair.drone.controllerManager.ControllerManager
import ch.linia.liniaair.drone.controllerManager.ControllerManagerDJI
import ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink
import ch.linia.liniaair.drone.droneManager.DroneManager
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerDJI
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerMAVLink
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManager
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerMAVLink
import ch.linia.liniaair.drone.droneRegistration.DroneRegistration
import ch.linia.liniaair.drone.droneRegistration.DroneRegistrationDJI
import ch.linia.liniaair.drone.droneRegistration.DroneRegistrationMAVLink
import ch.linia.liniaair.drone.mediaManager.DJIDroneMediaManager
import ch.linia.liniaair.drone.mediaManager.DroneMediaManager
import ch.linia.liniaair.drone.mediaManager.MAVLinkDroneMediaManager
import ch.linia.liniaair.flight.calibration.CalibrationManager
import ch.linia.liniaair.flight.calibration.ManualCalibrationManager
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI
import ch.linia.liniaair.flight.flightLogger.FlightLoggerMAVLink
import ch.linia.liniaair.flight.flightTracker.FlightTracker
import ch.linia.liniaair.flight.flightTracker.FlightTrackerDJI
import ch.linia.liniaair.flight.flightTracker.FlightTrackerMAVLink
import ch.linia.liniaair.flight.missionGenerator.MissionGenerator
import ch.linia.liniaair.flight.missionGenerator.MissionGeneratorDJI
import ch.linia.liniaair.flight.missionGenerator.MissionGeneratorMAVLink
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/**
 * Module that provides the different drone-related classes depending on the drone that is currently being used.
 *
 * If the drone is a DJI drone, the DJI implementation of the different classes will be provided.
 * Otherwise, the MAVLink implementation of the different classes will be provided.
 *
 */
@Module
object DroneAbstractionModule {

    /**
     * Like every provider in this module, it has no scope annotation, so Dagger runs it on each
     * injection. Whether repeated calls share one object depends on how the implementation classes
     * themselves are scoped.
     */
    @Provides
    fun provideLocationState(
        djiLocationStateProvider: Provider<DJILocationState>,
        mavLinkLocationStateProvider: Provider<MAVLinkLocationState>
    ): LocationState {
        // The test is a case-sensitive substring match, so "DJI Technology" selects DJI while
        // "dji" falls through to MAVLink.
        return if (isDJIDrone()) {
            djiLocationStateProvider.get()
        } else {
            mavLinkLocationStateProvider.get()
        }
    }

    /**
     * Media handling follows the same flag, and only the chosen media implementation is created.
     */
    @Provides
    fun provideDroneMediaManager(
        djiDroneMediaManager: Provider<DJIDroneMediaManager>,
        mavLinkDroneMediaManager: Provider<MAVLinkDroneMediaManager>
    ): DroneMediaManager {
        return if (isDJIDrone()) {
            djiDroneMediaManager.get()
        } else {
            mavLinkDroneMediaManager.get()
        }
    }

    /**
     * Flight logging follows the same flag, so its implementation matches the drone manager and
     * tracker chosen in this module.
     */
    @Provides
    fun provideFlightLogger(
        djiFlightLoggerProvider: Provider<FlightLoggerDJI>,
        mavLinkFlightLoggerProvider: Provider<FlightLoggerMAVLink>
    ): FlightLogger {
        return if (isDJIDrone()) {
            djiFlightLoggerProvider.get()
        } else {
            mavLinkFlightLoggerProvider.get()
        }
    }

    /**
     * Registration reads the same cached flag, so repeated injections never switch family during a
     * run.
     */
    @Provides
    fun provideDroneRegistration(
        djiDroneRegistrationProvider: Provider<DroneRegistrationDJI>,
        mavLinkDroneRegistrationProvider: Provider<DroneRegistrationMAVLink>
    ): DroneRegistration {
        return if (isDJIDrone()) {
            djiDroneRegistrationProvider.get()
        } else {
            mavLinkDroneRegistrationProvider.get()
        }
    }

    /**
     * The unused Provider argument is never called, but Dagger still needs a binding for it at
     * compile time.
     */
    @Provides
    fun provideControllerManager(
        djiControllerManagerProvider: Provider<ControllerManagerDJI>,
        mavLinkControllerManagerProvider: Provider<ControllerManagerMAVLink>
    ): ControllerManager {
        return if (isDJIDrone()) {
            djiControllerManagerProvider.get()
        } else {
            mavLinkControllerManagerProvider.get()
        }
    }

    /**
     * Payload management follows the flag; only the dependencies of the returned branch are
     * created.
     */
    @Provides
    fun provideDronePayloadManager(
        djiDronePayloadManagerProvider: Provider<DronePayloadManagerDJI>,
        mavLinkDronePayloadManagerProvider: Provider<DronePayloadManagerMAVLink>
    ): DronePayloadManager {
        return if (isDJIDrone()) {
            djiDronePayloadManagerProvider.get()
        } else {
            mavLinkDronePayloadManagerProvider.get()
        }
    }

    /**
     * Uses the same check as provideMissionGenerator, so the mission manager and the mission
     * generator always come from one family.
     */
    @Provides
    fun provideDroneMissionManager(
        djiDroneMissionManagerProvider: Provider<DroneMissionManagerDJI>,
        mavLinkDroneMissionManagerProvider: Provider<DroneMissionManagerMAVLink>
    ): DroneMissionManager {
        return if (isDJIDrone()) {
            djiDroneMissionManagerProvider.get()
        } else {
            mavLinkDroneMissionManagerProvider.get()
        }
    }

    /**
     * The core drone manager is chosen by the same flag as every other drone binding here.
     */
    @Provides
    fun provideDroneManager(
        djiDroneManagerProvider: Provider<DroneManagerDJI>,
        mavLinkDroneManagerProvider: Provider<DroneManagerMAVLink>
    ): DroneManager {
        return if (isDJIDrone()) {
            djiDroneManagerProvider.get()
        } else {
            mavLinkDroneManagerProvider.get()
        }
    }

    /**
     * The chosen tracker is constructed only when this provider runs and calls get().
     */
    @Provides
    fun provideFlightTracker(
        djiFlightTrackerProvider: Provider<FlightTrackerDJI>,
        mavLinkFlightTrackerProvider: Provider<FlightTrackerMAVLink>
    ): FlightTracker {
        return if (isDJIDrone()) {
            djiFlightTrackerProvider.get()
        } else {
            mavLinkFlightTrackerProvider.get()
        }
    }

    /**
     * Picks the same family as provideDroneMissionManager.
     */
    @Provides
    fun provideMissionGenerator(
        djiMissionGeneratorProvider: Provider<MissionGeneratorDJI>,
        mavLinkMissionGeneratorProvider: Provider<MissionGeneratorMAVLink>
    ): MissionGenerator {
        return if (isDJIDrone()) {
            djiMissionGeneratorProvider.get()
        } else {
            mavLinkMissionGeneratorProvider.get()
        }
    }

    /**
     * Unlike the other bindings, calibration does not consult isDJIDrone(). Both drone families
     * receive ManualCalibrationManager, and the Provider only delays its construction until this
     * method runs.
     */
    @Provides
    fun provideCalibrationManager(manualCalibrationManagerProvider: Provider<ManualCalibrationManager>): CalibrationManager {
        return manualCalibrationManagerProvider.get()
    }
}
