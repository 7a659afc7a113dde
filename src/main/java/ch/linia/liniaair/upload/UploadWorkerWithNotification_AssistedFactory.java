/*
 * Declares the assisted factory type that creates UploadWorkerWithNotification from a Context and
 * WorkerParameters.
 */
package ch.linia.liniaair.upload;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadWorkerWithNotification_AssistedFactory extends WorkerAssistedFactory<UploadWorkerWithNotification> {
}
