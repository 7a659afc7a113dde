/*
 * Returns CommonModule's default CoroutineDispatcher; a null result throws NullPointerException
 * rather than being injected.
 */
package ch.linia.liniaair.common.di;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CommonModule_ProvideDefaultDispatcherFactory {
  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideDefaultDispatcher());
  }
}
