/*
 * Builds SettingsViewModel objects from five dependencies: the application context, a user DAO, a
 * coroutine dispatcher, the airdata API service and the drone manager. Each get call asks all five
 * providers for values and passes them, in constructor order, to newInstance.
 */
package ch.linia.liniaair.settings;

import android.content.Context;

import ch.linia.liniaair.api.AirdataApiService;
import ch.linia.liniaair.database.UserDao;
import ch.linia.liniaair.drone.droneManager.DroneManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<UserDao> userDaoProvider;

  /**
   * Typed only as CoroutineDispatcher, so the provider given to create decides which dispatcher
   * the view model gets.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AirdataApiService> airdataApiServiceProvider;

  private final Provider<DroneManager> droneManagerProvider;

  private SettingsViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<UserDao> userDaoProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AirdataApiService> airdataApiServiceProvider,
      Provider<DroneManager> droneManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.userDaoProvider = userDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.airdataApiServiceProvider = airdataApiServiceProvider;
    this.droneManagerProvider = droneManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The providers are read on every call, so each call yields a new view model. Whether the DAO,
    // API service or drone manager are shared objects depends on how their providers were bound.
    return newInstance(applicationContextProvider.get(), userDaoProvider.get(), ioDispatcherProvider.get(), airdataApiServiceProvider.get(), droneManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<UserDao> userDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AirdataApiService> airdataApiServiceProvider,
      Provider<DroneManager> droneManagerProvider) {
    return new SettingsViewModel_Factory(applicationContextProvider, userDaoProvider, ioDispatcherProvider, airdataApiServiceProvider, droneManagerProvider);
  }

  /**
   * Builds the view model from ready values without consulting any provider. The argument order
   * mirrors the SettingsViewModel constructor.
   */
  public static SettingsViewModel newInstance(Context applicationContext, UserDao userDao,
      CoroutineDispatcher ioDispatcher, AirdataApiService airdataApiService,
      DroneManager droneManager) {
    return new SettingsViewModel(applicationContext, userDao, ioDispatcher, airdataApiService, droneManager);
  }
}
