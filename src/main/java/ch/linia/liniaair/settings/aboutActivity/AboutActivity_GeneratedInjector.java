/*
 * Declares the one method Hilt's component uses to inject AboutActivity.
 */
package ch.linia.liniaair.settings.aboutActivity;

public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
