/*
 * Fills the settingsCheckUtil field of an already constructed FlightFragment from a provider,
 * after the fragment exists rather than through its constructor.
 */
package ch.linia.liniaair.flight.flightFragment;

import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FlightFragment_MembersInjector implements MembersInjector<FlightFragment> {
  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private FlightFragment_MembersInjector(Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
  }

  @Override
  public void injectMembers(FlightFragment instance) {
    // Reads the provider on every call, so injecting the same fragment twice replaces the field
    // with whatever the provider returns then.
    injectSettingsCheckUtil(instance, settingsCheckUtilProvider.get());
  }

  public static MembersInjector<FlightFragment> create(
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    return new FlightFragment_MembersInjector(settingsCheckUtilProvider);
  }

  public static void injectSettingsCheckUtil(FlightFragment instance,
      SettingsCheckUtil settingsCheckUtil) {
    // Plain field assignment, so the field must stay non-private and visible within this package.
    instance.settingsCheckUtil = settingsCheckUtil;
  }
}
