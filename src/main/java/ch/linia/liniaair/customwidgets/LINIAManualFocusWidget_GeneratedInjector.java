/*
 * Entry point through which the widget's Hilt component fills LINIAManualFocusWidget's injected
 * fields.
 */
package ch.linia.liniaair.customwidgets;

public interface LINIAManualFocusWidget_GeneratedInjector {
  void injectLINIAManualFocusWidget(LINIAManualFocusWidget LINIAManualFocusWidget);
}
