/*
 * Builds SettingsCheckUtil objects from the application context and a Jackson ObjectMapper. The
 * get method asks both providers for values and passes them to newInstance. The resulting type is
 * the one MapsViewModel_Factory and SettingsFragment_MembersInjector request.
 */
package ch.linia.liniaair.settings;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsCheckUtil_Factory implements Factory<SettingsCheckUtil> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ObjectMapper> jsonMapperProvider;

  private SettingsCheckUtil_Factory(Provider<Context> applicationContextProvider,
      Provider<ObjectMapper> jsonMapperProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  @Override
  public SettingsCheckUtil get() {
    // Each call returns a separate SettingsCheckUtil object.
    return newInstance(applicationContextProvider.get(), jsonMapperProvider.get());
  }

  public static SettingsCheckUtil_Factory create(
      Provider<Context> applicationContextProvider, Provider<ObjectMapper> jsonMapperProvider) {
    return new SettingsCheckUtil_Factory(applicationContextProvider, jsonMapperProvider);
  }

  /**
   * Builds the helper from ready values without consulting either provider.
   */
  public static SettingsCheckUtil newInstance(Context applicationContext, ObjectMapper jsonMapper) {
    return new SettingsCheckUtil(applicationContext, jsonMapper);
  }
}
