/*
 * Builds MainViewModel instances for Dagger from ten providers. They cover missions, flight
 * mission management, log upload, update checks, drone registration, drone management, a default
 * coroutine dispatcher, the application context, the user DAO and settings checks. The private
 * constructor only stores the providers, so create is the way to obtain a factory. get resolves
 * one value from each provider, in the order of MainViewModel's constructor parameters, and hands
 * them to newInstance, which alone calls that constructor.
 */
package ch.linia.liniaair.main;

import android.content.Context;

import ch.linia.liniaair.api.UpdateChecker;
import ch.linia.liniaair.data.MissionRepository;
import ch.linia.liniaair.database.UserDao;
import ch.linia.liniaair.drone.droneManager.DroneManager;
import ch.linia.liniaair.drone.droneRegistration.DroneRegistration;
import ch.linia.liniaair.flight.FlightMissionManager;
import ch.linia.liniaair.settings.SettingsCheckUtil;
import ch.linia.liniaair.upload.LogUploader;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Each field holds one constructor dependency's provider; none is queried until get runs, so
  // building the factory creates no dependency.
  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<FlightMissionManager> flightMissionManagerProvider;

  private final Provider<LogUploader> logUploaderProvider;

  private final Provider<UpdateChecker> updateCheckerProvider;

  private final Provider<DroneRegistration> droneRegistrationProvider;

  private final Provider<DroneManager> droneManagerProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  // Typed as plain Context; the provider decides which context instance MainViewModel receives.
  private final Provider<Context> applicationContextProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  // Stores the providers only; the argument order mirrors MainViewModel's constructor parameters.
  private MainViewModel_Factory(Provider<MissionRepository> missionRepositoryProvider,
      Provider<FlightMissionManager> flightMissionManagerProvider,
      Provider<LogUploader> logUploaderProvider, Provider<UpdateChecker> updateCheckerProvider,
      Provider<DroneRegistration> droneRegistrationProvider,
      Provider<DroneManager> droneManagerProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<Context> applicationContextProvider, Provider<UserDao> userDaoProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.flightMissionManagerProvider = flightMissionManagerProvider;
    this.logUploaderProvider = logUploaderProvider;
    this.updateCheckerProvider = updateCheckerProvider;
    this.droneRegistrationProvider = droneRegistrationProvider;
    this.droneManagerProvider = droneManagerProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.userDaoProvider = userDaoProvider;
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
  }

  @Override
  public MainViewModel get() {
    // Ten provider lookups per call, in declaration order. A provider that throws stops
    // construction before MainViewModel's constructor runs, and each successful call returns a new
    // view model.
    return newInstance(missionRepositoryProvider.get(), flightMissionManagerProvider.get(), logUploaderProvider.get(), updateCheckerProvider.get(), droneRegistrationProvider.get(), droneManagerProvider.get(), defaultDispatcherProvider.get(), applicationContextProvider.get(), userDaoProvider.get(), settingsCheckUtilProvider.get());
  }

  // Public entry point because the constructor is private; it wraps the providers without
  // resolving any of them.
  public static MainViewModel_Factory create(
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<FlightMissionManager> flightMissionManagerProvider,
      Provider<LogUploader> logUploaderProvider, Provider<UpdateChecker> updateCheckerProvider,
      Provider<DroneRegistration> droneRegistrationProvider,
      Provider<DroneManager> droneManagerProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<Context> applicationContextProvider, Provider<UserDao> userDaoProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    return new MainViewModel_Factory(missionRepositoryProvider, flightMissionManagerProvider, logUploaderProvider, updateCheckerProvider, droneRegistrationProvider, droneManagerProvider, defaultDispatcherProvider, applicationContextProvider, userDaoProvider, settingsCheckUtilProvider);
  }

  // Lets a component that already holds resolved values build the view model without providers;
  // argument order follows MainViewModel's constructor.
  public static MainViewModel newInstance(MissionRepository missionRepository,
      FlightMissionManager flightMissionManager, LogUploader logUploader,
      UpdateChecker updateChecker, DroneRegistration droneRegistration, DroneManager droneManager,
      CoroutineDispatcher defaultDispatcher, Context applicationContext, UserDao userDao,
      SettingsCheckUtil settingsCheckUtil) {
    return new MainViewModel(missionRepository, flightMissionManager, logUploader, updateChecker, droneRegistration, droneManager, defaultDispatcher, applicationContext, userDao, settingsCheckUtil);
  }
}
