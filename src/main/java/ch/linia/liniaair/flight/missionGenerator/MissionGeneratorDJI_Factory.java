/*
 * Supplies MissionGeneratorDJI objects to the dependency-injection graph from six providers: an
 * Android Context, the DJI payload manager, a DJI flight tracker, the DJI drone manager, a
 * settings check utility and a flight logger. create wraps the providers, and get resolves them on
 * each call and hands the values to newInstance, which calls the MissionGeneratorDJI constructor.
 * The flight logger is requested as the general FlightLogger type, not the DJI-specific one that
 * the tracker takes.
 */
package ch.linia.liniaair.flight.missionGenerator;

import android.content.Context;

import ch.linia.liniaair.drone.droneManager.DroneManagerDJI;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI;
import ch.linia.liniaair.flight.flightLogger.FlightLogger;
import ch.linia.liniaair.flight.flightTracker.FlightTrackerDJI;
import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({"KotlinInternalInJava", "deprecation", "removal"})
public final class MissionGeneratorDJI_Factory implements Factory<MissionGeneratorDJI> {
  private final Provider<Context> contextProvider;

  private final Provider<DronePayloadManagerDJI> payloadManagerDJIProvider;

  // Because the tracker arrives through a provider, calling get on this factory also makes
  // whatever binding backs that provider produce a FlightTrackerDJI. That binding then resolves
  // the tracker's own dependencies first.
  private final Provider<FlightTrackerDJI> flightTrackerProvider;

  private final Provider<DroneManagerDJI> droneManagerDJIProvider;

  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private final Provider<FlightLogger> flightLoggerProvider;

  private MissionGeneratorDJI_Factory(Provider<Context> contextProvider,
      Provider<DronePayloadManagerDJI> payloadManagerDJIProvider,
      Provider<FlightTrackerDJI> flightTrackerProvider,
      Provider<DroneManagerDJI> droneManagerDJIProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<FlightLogger> flightLoggerProvider) {
    this.contextProvider = contextProvider;
    this.payloadManagerDJIProvider = payloadManagerDJIProvider;
    this.flightTrackerProvider = flightTrackerProvider;
    this.droneManagerDJIProvider = droneManagerDJIProvider;
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
    this.flightLoggerProvider = flightLoggerProvider;
  }

  @Override
  public MissionGeneratorDJI get() {
    // Providers are resolved left to right on every call, and no result is kept, so each get
    // returns a new generator.
    return newInstance(contextProvider.get(), payloadManagerDJIProvider.get(), flightTrackerProvider.get(), droneManagerDJIProvider.get(), settingsCheckUtilProvider.get(), flightLoggerProvider.get());
  }

  public static MissionGeneratorDJI_Factory create(Provider<Context> contextProvider,
      Provider<DronePayloadManagerDJI> payloadManagerDJIProvider,
      Provider<FlightTrackerDJI> flightTrackerProvider,
      Provider<DroneManagerDJI> droneManagerDJIProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<FlightLogger> flightLoggerProvider) {
    return new MissionGeneratorDJI_Factory(contextProvider, payloadManagerDJIProvider, flightTrackerProvider, droneManagerDJIProvider, settingsCheckUtilProvider, flightLoggerProvider);
  }

  // Builds a generator straight from ready dependencies, in the same order as the
  // MissionGeneratorDJI constructor.
  public static MissionGeneratorDJI newInstance(Context context,
      DronePayloadManagerDJI payloadManagerDJI, FlightTrackerDJI flightTracker,
      DroneManagerDJI droneManagerDJI, SettingsCheckUtil settingsCheckUtil,
      FlightLogger flightLogger) {
    return new MissionGeneratorDJI(context, payloadManagerDJI, flightTracker, droneManagerDJI, settingsCheckUtil, flightLogger);
  }
}
