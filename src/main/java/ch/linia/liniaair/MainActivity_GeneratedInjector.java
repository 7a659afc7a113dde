package ch.linia.liniaair;

/**
 * The activity component implements this, and Hilt_MainActivity injects itself through it.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
