/*
 * Builds the application CoroutineScope in CommonModule from the default dispatcher passed in; a
 * null result throws NullPointerException.
 */
package ch.linia.liniaair.common.di;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CommonModule_ProvideApplicationScopeFactory {
  public static CoroutineScope provideApplicationScope(CoroutineDispatcher defaultDispatcher) {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideApplicationScope(defaultDispatcher));
  }
}
