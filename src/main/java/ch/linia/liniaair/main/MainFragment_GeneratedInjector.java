/*
 * Component hook that fills a MainFragment's injected fields in one call.
 */
package ch.linia.liniaair.main;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
