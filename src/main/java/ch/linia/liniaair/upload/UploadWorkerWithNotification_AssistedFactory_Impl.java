/*
 * Implements the assisted factory by forwarding each create(context, workerParams) call to
 * UploadWorkerWithNotification_Factory.get, which adds the injected dependencies and builds the
 * worker. The two static methods each wrap a new implementation around the given delegate in an
 * InstanceFactory. They differ only in returning a javax.inject.Provider or Dagger's own Provider
 * type, and every call creates a separate wrapper.
 */
package ch.linia.liniaair.upload;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UploadWorkerWithNotification_AssistedFactory_Impl implements UploadWorkerWithNotification_AssistedFactory {
  private final UploadWorkerWithNotification_Factory delegateFactory;

  UploadWorkerWithNotification_AssistedFactory_Impl(
      UploadWorkerWithNotification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UploadWorkerWithNotification create(Context context, WorkerParameters workerParams) {
    // Context and parameters come from the caller at run time; the delegate resolves the other
    // four dependencies afresh on each call.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<UploadWorkerWithNotification_AssistedFactory> create(
      UploadWorkerWithNotification_Factory delegateFactory) {
    return InstanceFactory.create(new UploadWorkerWithNotification_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UploadWorkerWithNotification_AssistedFactory> createFactoryProvider(
      UploadWorkerWithNotification_Factory delegateFactory) {
    return InstanceFactory.create(new UploadWorkerWithNotification_AssistedFactory_Impl(delegateFactory));
  }
}
