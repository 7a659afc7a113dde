/*
 * Declares the one method Hilt's component uses to inject DebugActivity.
 */
package ch.linia.liniaair.settings.debug;

public interface DebugActivity_GeneratedInjector {
  void injectDebugActivity(DebugActivity debugActivity);
}
