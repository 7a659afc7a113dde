/*
 * Supplies MissionGeneratorMAVLink objects to the dependency-injection graph from five providers:
 * an Android Context, a MAVLink flight tracker, the MAVLink drone manager, a settings check
 * utility and a flight logger of the general FlightLogger type. create stores the providers, and
 * get resolves them on each call and passes the values to newInstance, which calls the
 * MissionGeneratorMAVLink constructor. Compared with the DJI generator factory, there is no
 * payload manager dependency.
 */
package ch.linia.liniaair.flight.missionGenerator;

import android.content.Context;

import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink;
import ch.linia.liniaair.flight.flightLogger.FlightLogger;
import ch.linia.liniaair.flight.flightTracker.FlightTrackerMAVLink;
import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({"KotlinInternalInJava", "deprecation", "removal"})
public final class MissionGeneratorMAVLink_Factory implements Factory<MissionGeneratorMAVLink> {
  private final Provider<Context> contextProvider;

  // Resolving this provider in get makes the graph produce a FlightTrackerMAVLink too, along with
  // that tracker's own dependencies.
  private final Provider<FlightTrackerMAVLink> flightTrackerProvider;

  private final Provider<DroneManagerMAVLink> droneManagerMAVLinkProvider;

  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private final Provider<FlightLogger> flightLoggerProvider;

  private MissionGeneratorMAVLink_Factory(Provider<Context> contextProvider,
      Provider<FlightTrackerMAVLink> flightTrackerProvider,
      Provider<DroneManagerMAVLink> droneManagerMAVLinkProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<FlightLogger> flightLoggerProvider) {
    this.contextProvider = contextProvider;
    this.flightTrackerProvider = flightTrackerProvider;
    this.droneManagerMAVLinkProvider = droneManagerMAVLinkProvider;
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
    this.flightLoggerProvider = flightLoggerProvider;
  }

  @Override
  public MissionGeneratorMAVLink get() {
    // No caching: each call resolves all five providers again in argument order and builds a new
    // generator.
    return newInstance(contextProvider.get(), flightTrackerProvider.get(), droneManagerMAVLinkProvider.get(), settingsCheckUtilProvider.get(), flightLoggerProvider.get());
  }

  public static MissionGeneratorMAVLink_Factory create(Provider<Context> contextProvider,
      Provider<FlightTrackerMAVLink> flightTrackerProvider,
      Provider<DroneManagerMAVLink> droneManagerMAVLinkProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<FlightLogger> flightLoggerProvider) {
    return new MissionGeneratorMAVLink_Factory(contextProvider, flightTrackerProvider, droneManagerMAVLinkProvider, settingsCheckUtilProvider, flightLoggerProvider);
  }

  // Allows construction without providers; the arguments must follow the MissionGeneratorMAVLink
  // constructor order.
  public static MissionGeneratorMAVLink newInstance(Context context,
      FlightTrackerMAVLink flightTracker, DroneManagerMAVLink droneManagerMAVLink,
      SettingsCheckUtil settingsCheckUtil, FlightLogger flightLogger) {
    return new MissionGeneratorMAVLink(context, flightTracker, droneManagerMAVLink, settingsCheckUtil, flightLogger);
  }
}
