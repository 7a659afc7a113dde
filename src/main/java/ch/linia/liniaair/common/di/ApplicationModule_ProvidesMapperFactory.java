/*
 * Returns ApplicationModule's ObjectMapper; a null result throws NullPointerException instead of
 * being injected.
 */
package ch.linia.liniaair.common.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesMapperFactory {
  public static ObjectMapper providesMapper() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.providesMapper());
  }
}
