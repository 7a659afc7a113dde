/*
 * Builds LoginViewModel instances for Dagger from four providers: an I/O coroutine dispatcher, the
 * authentication object, a Context and the user DAO. get pulls one value from each provider in
 * constructor order and passes them to newInstance, the only place the constructor is called.
 * Since the factory's constructor is private, create is the way to obtain one.
 */
package ch.linia.liniaair.login;

import android.content.Context;

import ch.linia.liniaair.azure.LINIAAuthentification;
import ch.linia.liniaair.database.UserDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<LINIAAuthentification> liniaAuthentificationProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserDao> userDaoProvider;

  private LoginViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LINIAAuthentification> liniaAuthentificationProvider,
      Provider<Context> contextProvider, Provider<UserDao> userDaoProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.liniaAuthentificationProvider = liniaAuthentificationProvider;
    this.contextProvider = contextProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public LoginViewModel get() {
    // Providers are queried on every get, so each call builds a new view model; whether its
    // dependencies are shared depends on their own bindings.
    return newInstance(ioDispatcherProvider.get(), liniaAuthentificationProvider.get(), contextProvider.get(), userDaoProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LINIAAuthentification> liniaAuthentificationProvider,
      Provider<Context> contextProvider, Provider<UserDao> userDaoProvider) {
    return new LoginViewModel_Factory(ioDispatcherProvider, liniaAuthentificationProvider, contextProvider, userDaoProvider);
  }

  // Static so a component holding resolved dependencies can build the view model without going
  // through providers.
  public static LoginViewModel newInstance(CoroutineDispatcher ioDispatcher,
      LINIAAuthentification liniaAuthentification, Context context, UserDao userDao) {
    return new LoginViewModel(ioDispatcher, liniaAuthentification, context, userDao);
  }
}
