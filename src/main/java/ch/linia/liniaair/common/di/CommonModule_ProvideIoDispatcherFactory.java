/*
 * Returns CommonModule's IO CoroutineDispatcher; a null result throws NullPointerException rather
 * than being injected.
 */
package ch.linia.liniaair.common.di;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CommonModule_ProvideIoDispatcherFactory {
  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideIoDispatcher());
  }
}
