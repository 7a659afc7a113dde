/*
 * Pairs UploadViewModel's fully qualified class name, used as the lazy key, with a static field of
 * that type.
 */
package ch.linia.liniaair.upload;

public final class UploadViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.upload.UploadViewModel";

  static UploadViewModel keepFieldType;
}
