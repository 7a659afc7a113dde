/*
 * Declares the single method through which a MapsFragment receives its injected dependencies.
 */
package ch.linia.liniaair.maps;

public interface MapsFragment_GeneratedInjector {
  void injectMapsFragment(MapsFragment mapsFragment);
}
