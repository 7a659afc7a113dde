/*
 * Creates TokensDebugViewModel objects for Dagger from a stored UserDao provider, fetching the DAO
 * each time get runs and passing it to the constructor through newInstance.
 */
package ch.linia.liniaair.ui.components.debug;

import ch.linia.liniaair.database.UserDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokensDebugViewModel_Factory implements Factory<TokensDebugViewModel> {
  private final Provider<UserDao> userDaoProvider;

  private TokensDebugViewModel_Factory(Provider<UserDao> userDaoProvider) {
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public TokensDebugViewModel get() {
    // Each call builds a new view model, so nothing is cached between calls in this factory.
    return newInstance(userDaoProvider.get());
  }

  public static TokensDebugViewModel_Factory create(Provider<UserDao> userDaoProvider) {
    return new TokensDebugViewModel_Factory(userDaoProvider);
  }

  /**
   * Can be called directly when a UserDao is already at hand.
   */
  public static TokensDebugViewModel newInstance(UserDao userDao) {
    return new TokensDebugViewModel(userDao);
  }
}
