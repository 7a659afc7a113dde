/*
 * Declares the one method Hilt's component uses to inject MavlinkSafetyParametersActivity
 * instances.
 */
package ch.linia.liniaair.settings.droneParameters;

public interface MavlinkSafetyParametersActivity_GeneratedInjector {
  void injectMavlinkSafetyParametersActivity(
      MavlinkSafetyParametersActivity mavlinkSafetyParametersActivity);
}
