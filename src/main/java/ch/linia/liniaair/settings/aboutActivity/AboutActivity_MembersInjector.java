/*
 * Fills the settingsCheckUtil field of AboutActivity for Dagger: create wraps a provider, and
 * injectMembers pulls a value from it and passes it to the static setter.
 */
package ch.linia.liniaair.settings.aboutActivity;

import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private AboutActivity_MembersInjector(Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // Calls get on every injection, so whether instances share one SettingsCheckUtil depends on
    // how its binding is scoped.
    injectSettingsCheckUtil(instance, settingsCheckUtilProvider.get());
  }

  public static MembersInjector<AboutActivity> create(
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    return new AboutActivity_MembersInjector(settingsCheckUtilProvider);
  }

  public static void injectSettingsCheckUtil(AboutActivity instance,
      SettingsCheckUtil settingsCheckUtil) {
    instance.settingsCheckUtil = settingsCheckUtil;
  }
}
