package ch.linia.liniaair;

/**
 * The singleton component implements this, and Hilt_App injects App through this cast type.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
