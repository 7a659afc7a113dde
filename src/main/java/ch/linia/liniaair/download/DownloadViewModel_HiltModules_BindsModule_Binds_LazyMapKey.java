/*
 * Supplies the class-name string keying the BindsModule entry, plus a field typed to
 * DownloadViewModel.
 */
package ch.linia.liniaair.download;

public final class DownloadViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.download.DownloadViewModel";

  static DownloadViewModel keepFieldType;
}
