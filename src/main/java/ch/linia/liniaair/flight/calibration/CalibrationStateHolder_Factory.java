/*
 * Builds CalibrationStateHolder through its no-argument constructor: get() returns a new holder on
 * every call, and create() hands out one shared factory that is built lazily on first access.
 */
package ch.linia.liniaair.flight.calibration;

import dagger.internal.Factory;

public final class CalibrationStateHolder_Factory implements Factory<CalibrationStateHolder> {
  @Override
  public CalibrationStateHolder get() {
    return newInstance();
  }

  public static CalibrationStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CalibrationStateHolder newInstance() {
    return new CalibrationStateHolder();
  }

  private static final class InstanceHolder {
    static final CalibrationStateHolder_Factory INSTANCE = new CalibrationStateHolder_Factory();
  }
}
