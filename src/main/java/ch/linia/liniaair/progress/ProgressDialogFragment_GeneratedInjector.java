/*
 * Declares the single method through which a ProgressDialogFragment receives its injected
 * dependencies.
 */
package ch.linia.liniaair.progress;

public interface ProgressDialogFragment_GeneratedInjector {
  void injectProgressDialogFragment(ProgressDialogFragment progressDialogFragment);
}
