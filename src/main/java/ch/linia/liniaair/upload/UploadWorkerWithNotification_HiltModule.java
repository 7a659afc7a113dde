/*
 * Adds the UploadWorkerWithNotification assisted factory to a string-keyed map of worker
 * factories. The worker's fully qualified class name is the key, so a lookup by that class name
 * finds this factory.
 */
package ch.linia.liniaair.upload;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface UploadWorkerWithNotification_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ch.linia.liniaair.upload.UploadWorkerWithNotification")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      UploadWorkerWithNotification_AssistedFactory factory);
}
