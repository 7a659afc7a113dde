/*
 * Declares the tree of Dagger components that Hilt builds for the app, rooted in SingletonC. A
 * parent reaches each child's nested Builder through an entry point it implements. The singleton
 * component builds activity-retained and service components, and the activity-retained component
 * builds activity components. The activity component builds fragment and view components, and a
 * fragment component builds view-with-fragment components. The Hilt_ base classes cast a component
 * to an X_GeneratedInjector, so an injectable class whose injector is missing from the matching
 * component fails that cast at run time.
 */
package ch.linia.liniaair;

import ch.linia.liniaair.customwidgets.LINIAManualFocusWidget_GeneratedInjector;
import ch.linia.liniaair.download.DownloadFragment_GeneratedInjector;
import ch.linia.liniaair.flight.flightFragment.FlightFragmentDJI_GeneratedInjector;
import ch.linia.liniaair.flight.flightFragment.FlightFragmentMAVLink_GeneratedInjector;
import ch.linia.liniaair.flight.view.FlightAttitudeWidget_GeneratedInjector;
import ch.linia.liniaair.login.LoginFragment_GeneratedInjector;
import ch.linia.liniaair.main.MainFragment_GeneratedInjector;
import ch.linia.liniaair.maps.MapsFragment_GeneratedInjector;
import ch.linia.liniaair.progress.ProgressDialogFragment_GeneratedInjector;
import ch.linia.liniaair.settings.SettingsFragment_GeneratedInjector;
import ch.linia.liniaair.settings.aboutActivity.AboutActivity_GeneratedInjector;
import ch.linia.liniaair.settings.debug.DebugActivity_GeneratedInjector;
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersActivity_GeneratedInjector;
import ch.linia.liniaair.settings.settingsButtonsFragment.SettingsButtonsFragmentDJI_GeneratedInjector;
import ch.linia.liniaair.settings.settingsButtonsFragment.SettingsButtonsFragmentMAVLink_GeneratedInjector;
import ch.linia.liniaair.settings.settingsDroneFragment.FilePickerPreferenceDialogFragment_GeneratedInjector;
import ch.linia.liniaair.settings.settingsDroneFragment.SettingsDroneFragmentDJI_GeneratedInjector;
import ch.linia.liniaair.settings.settingsDroneFragment.SettingsDroneFragmentMAVLink_GeneratedInjector;
import ch.linia.liniaair.upload.UploadFragment_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component tree of the app. Each component implements the injectors of its entry points and
 * the entry points through which Hilt's managers and view-model factories reach it
 * (EntryPoints.get casts the component to them).
 */
public final class App_HiltComponents {
  /**
   * Not meant to be instantiated; the class only groups the nested component types.
   */
  private App_HiltComponents() {
  }

  /**
   * Root component, built by Hilt_App from the application context. Besides injecting App, it is
   * cast to the entry points for the fragment context flag, for the builder of activity-retained
   * components and for the builder of service components.
   */
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Hilt keeps one of these across configuration changes of an activity. It builds activity
   * components and exposes the retained lifecycle that Hilt's manager reads.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * The singleton component hands out this builder to create a retained component.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Lists no injector, so no service is injected through this component.
   */
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Obtained through the singleton component's service builder entry point.
     */
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Injects the four activities listed first, and the Hilt_ base classes such as Hilt_MainActivity
   * cast the component to these injectors. It also supplies the default activity view-model
   * factory, the view-model component builder used to create factories, and the builders for
   * fragment and view components.
   */
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      DebugActivity_GeneratedInjector,
      AboutActivity_GeneratedInjector,
      MavlinkSafetyParametersActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Built from the activity-retained component, once for each activity instance.
     */
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds the view-model bindings; HiltViewModelFactory reads the view-model providers from it
   * through the listed entry point.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Obtained through the activity component's view-model creator entry point.
     */
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Injects the two custom views listed, whose Hilt_ base classes cast the component to these
   * injectors. As a child of the activity component, it cannot see fragment bindings.
   */
  public abstract static class ViewC implements LINIAManualFocusWidget_GeneratedInjector,
      FlightAttitudeWidget_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * Supplied by the activity component's view builder entry point.
     */
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Injects the fourteen fragments listed. It also supplies the default view-model factory for
   * fragments and the builder for view-with-fragment components.
   */
  public abstract static class FragmentC implements DownloadFragment_GeneratedInjector,
      FlightFragmentDJI_GeneratedInjector,
      FlightFragmentMAVLink_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      MapsFragment_GeneratedInjector,
      ProgressDialogFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      SettingsButtonsFragmentDJI_GeneratedInjector,
      SettingsButtonsFragmentMAVLink_GeneratedInjector,
      FilePickerPreferenceDialogFragment_GeneratedInjector,
      SettingsDroneFragmentDJI_GeneratedInjector,
      SettingsDroneFragmentMAVLink_GeneratedInjector,
      UploadFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Supplied by the activity component's fragment builder entry point.
     */
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of the fragment component for views that need fragment bindings. It lists no injector,
   * so no view is injected through it.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Supplied by the fragment component's entry point for this builder.
     */
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
