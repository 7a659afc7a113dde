/*
 * Declares the assisted factory type that creates UploadWorker from a Context and
 * WorkerParameters.
 */
package ch.linia.liniaair.upload;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadWorker_AssistedFactory extends WorkerAssistedFactory<UploadWorker> {
}
