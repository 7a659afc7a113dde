/*
 * Sets a MainFragment's settingsCheckUtil field from a provider. injectMembers asks that provider
 * for a value on every call and passes it to the static setter, which a component can also call
 * directly with a resolved instance.
 */
package ch.linia.liniaair.main;

import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private MainFragment_MembersInjector(Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
    injectSettingsCheckUtil(instance, settingsCheckUtilProvider.get());
  }

  public static MembersInjector<MainFragment> create(
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    return new MainFragment_MembersInjector(settingsCheckUtilProvider);
  }

  public static void injectSettingsCheckUtil(MainFragment instance,
      SettingsCheckUtil settingsCheckUtil) {
    // Direct field write, so settingsCheckUtil must not be private in MainFragment.
    instance.settingsCheckUtil = settingsCheckUtil;
  }
}
