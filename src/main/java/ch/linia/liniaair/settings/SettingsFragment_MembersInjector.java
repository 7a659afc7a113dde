/*
 * Fills the settingsCheckUtil field of a SettingsFragment. The injectMembers method takes a value
 * from the provider and hands it to injectSettingsCheckUtil, which sets the field.
 */
package ch.linia.liniaair.settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private SettingsFragment_MembersInjector(
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectSettingsCheckUtil(instance, settingsCheckUtilProvider.get());
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    return new SettingsFragment_MembersInjector(settingsCheckUtilProvider);
  }

  public static void injectSettingsCheckUtil(SettingsFragment instance,
      SettingsCheckUtil settingsCheckUtil) {
    // Assigns the field directly, so it must stay visible to this package. Calling injectMembers
    // again overwrites any earlier value.
    instance.settingsCheckUtil = settingsCheckUtil;
  }
}
