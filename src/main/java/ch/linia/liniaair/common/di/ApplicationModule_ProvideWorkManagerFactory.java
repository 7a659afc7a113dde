/*
 * Passes the Context to ApplicationModule for the WorkManager; a null result throws
 * NullPointerException instead of being injected.
 */
package ch.linia.liniaair.common.di;

import android.content.Context;
import androidx.work.WorkManager;

import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideWorkManagerFactory {
  public static WorkManager provideWorkManager(Context context) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideWorkManager(context));
  }
}
