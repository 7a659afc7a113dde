/*
 * Component hook that fills a LoginFragment's injected fields in one call.
 */
package ch.linia.liniaair.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
