/*
 * Returns CommonModule's main CoroutineDispatcher; a null result throws NullPointerException
 * rather than being injected.
 */
package ch.linia.liniaair.common.di;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CommonModule_ProvideMainDispatcherFactory {
  public static CoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideMainDispatcher());
  }
}
