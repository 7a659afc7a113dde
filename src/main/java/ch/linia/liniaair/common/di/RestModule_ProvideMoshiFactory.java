/*
 * Returns RestModule's Moshi instance; a null result throws NullPointerException.
 */
package ch.linia.liniaair.common.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

public final class RestModule_ProvideMoshiFactory {
  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideMoshi());
  }
}
