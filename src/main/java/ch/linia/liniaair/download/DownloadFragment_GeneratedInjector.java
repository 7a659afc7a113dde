/*
 * Declares the method Hilt uses to inject dependencies into a DownloadFragment instance.
 */
package ch.linia.liniaair.download;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface DownloadFragment_GeneratedInjector {
  @Keep
  void injectDownloadFragment(@NonNull DownloadFragment downloadFragment);
}
