/*
 * Creates DroneRTKManager objects, which take no constructor arguments, through Dagger's Factory
 * interface.
 */
package ch.linia.liniaair.drone;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DroneRTKManager_Factory implements Factory<DroneRTKManager> {
  @Override
  public DroneRTKManager get() {
    return newInstance();
  }

  // The factory holds no state, so create always returns the same lazily built holder instance,
  // while get still constructs a new manager on each call.
  public static DroneRTKManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DroneRTKManager newInstance() {
    return new DroneRTKManager();
  }

  private static final class InstanceHolder {
    static final DroneRTKManager_Factory INSTANCE = new DroneRTKManager_Factory();
  }
}
