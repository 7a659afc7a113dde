/*
 * Builds MapsViewModel objects from four dependencies: the mission repository, the location state,
 * the application context and the settings check helper. Each factory keeps one provider per
 * dependency. Each get call asks every provider for a value and passes the four values, in
 * constructor order, to newInstance, which calls the constructor.
 */
package ch.linia.liniaair.maps;

import android.content.Context;

import ch.linia.liniaair.data.MissionRepository;
import ch.linia.liniaair.drone.LocationState;
import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapsViewModel_Factory implements Factory<MapsViewModel> {
  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<LocationState> locationStateProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private MapsViewModel_Factory(Provider<MissionRepository> missionRepositoryProvider,
      Provider<LocationState> locationStateProvider, Provider<Context> applicationContextProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.locationStateProvider = locationStateProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
  }

  @Override
  public MapsViewModel get() {
    // The providers are queried again on every call, so each call yields a new view model. Whether
    // its dependencies are shared objects depends on how each provider was bound.
    return newInstance(missionRepositoryProvider.get(), locationStateProvider.get(), applicationContextProvider.get(), settingsCheckUtilProvider.get());
  }

  public static MapsViewModel_Factory create(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<LocationState> locationStateProvider,
      Provider<Context> applicationContextProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    return new MapsViewModel_Factory(missionRepositoryProvider, locationStateProvider, applicationContextProvider, settingsCheckUtilProvider);
  }

  /**
   * Builds the view model from ready values without touching any provider. The argument order
   * mirrors the MapsViewModel constructor.
   */
  public static MapsViewModel newInstance(MissionRepository missionRepository,
      LocationState locationState, Context applicationContext,
      SettingsCheckUtil settingsCheckUtil) {
    return new MapsViewModel(missionRepository, locationState, applicationContext, settingsCheckUtil);
  }
}
