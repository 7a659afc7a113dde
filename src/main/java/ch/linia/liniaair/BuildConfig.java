/**
 * Automatically generated file. DO NOT MODIFY
 */
package ch.linia.liniaair;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  // Field from build type: release
  public static final boolean IS_MOCK_MODE = false;
}
