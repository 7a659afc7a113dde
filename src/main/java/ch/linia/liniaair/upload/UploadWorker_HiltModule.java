/*
 * Registers UploadWorker_AssistedFactory in the string-keyed map of worker factories under the
 * worker's fully qualified class name. The binding exposes it as a factory for some
 * ListenableWorker subtype.
 */
package ch.linia.liniaair.upload;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface UploadWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ch.linia.liniaair.upload.UploadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(UploadWorker_AssistedFactory factory);
}
