/*
 * Declares the single method that injects dependencies into an UploadFragment instance.
 */
package ch.linia.liniaair.upload;

public interface UploadFragment_GeneratedInjector {
  void injectUploadFragment(UploadFragment uploadFragment);
}
