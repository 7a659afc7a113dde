/*
 * Builds the application's Dagger/Hilt object graph: a root singleton component created once from
 * the application context, plus nested components for retained activities, services, activities,
 * view models, views and fragments, each holding references to its parents. Every binding is a
 * SwitchingProvider whose integer id selects one constructor call in a switch, and most are
 * wrapped in DoubleCheck (a few in SingleCheck) so that the first get() stores the object and
 * later calls return it. Building one binding pulls its dependencies through the same providers,
 * so the first request for a large object such as FlightMissionManager can construct much of the
 * drone, flight and data stack in one call chain. Component constructors only assign providers;
 * objects are created later, starting with App injection and then on demand as screens, workers
 * and view models ask for them.
 */
package ch.linia.liniaair;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import ch.linia.liniaair.api.AirdataApiService;
import ch.linia.liniaair.api.ApiService;
import ch.linia.liniaair.api.ApiServiceMissionDownload;
import ch.linia.liniaair.api.LiniaPowerApi;
import ch.linia.liniaair.api.UpdateChecker;
import ch.linia.liniaair.azure.LINIAAuthentification;
import ch.linia.liniaair.common.di.ApplicationModule_ProvideWorkManagerFactory;
import ch.linia.liniaair.common.di.ApplicationModule_ProvidesMapperFactory;
import ch.linia.liniaair.common.di.CommonModule_ProvideApplicationScopeFactory;
import ch.linia.liniaair.common.di.CommonModule_ProvideDefaultDispatcherFactory;
import ch.linia.liniaair.common.di.CommonModule_ProvideIoDispatcherFactory;
import ch.linia.liniaair.common.di.CommonModule_ProvideMainDispatcherFactory;
import ch.linia.liniaair.common.di.DroneAbstractionModule_ProvideControllerManagerFactory;
import ch.linia.liniaair.common.di.DroneAbstractionModule_ProvideDroneManagerFactory;
import ch.linia.liniaair.common.di.DroneAbstractionModule_ProvideDroneMediaManagerFactory;
import ch.linia.liniaair.common.di.DroneAbstractionModule_ProvideDroneMissionManagerFactory;
import ch.linia.liniaair.common.di.DroneAbstractionModule_ProvideDronePayloadManagerFactory;
import ch.linia.liniaair.common.di.DroneAbstractionModule_ProvideDroneRegistrationFactory;
import ch.linia.liniaair.common.di.DroneAbstractionModule_ProvideFlightLoggerFactory;
import ch.linia.liniaair.common.di.DroneAbstractionModule_ProvideFlightTrackerFactory;
import ch.linia.liniaair.common.di.DroneAbstractionModule_ProvideLocationStateFactory;
import ch.linia.liniaair.common.di.DroneAbstractionModule_ProvideMissionGeneratorFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideAirdataOkHttpClientFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideApiServiceAirdataFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideApiServiceFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideApiServiceMissionDownloadFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideLiniaPowerPointCloudQueryApiApiFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideMoshiFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideOkHttpClientFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideOkHttpClientMissionDownloadFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideRetrofitAirdataFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideRetrofitFactory;
import ch.linia.liniaair.common.di.RestModule_ProvideRetrofitMissionDownloadFactory;
import ch.linia.liniaair.common.di.RoomModule_ProvideMissionDaoFactory;
import ch.linia.liniaair.common.di.RoomModule_ProvideMissionDatabaseFactory;
import ch.linia.liniaair.common.di.RoomModule_ProvideUploadedMediaDaoFactory;
import ch.linia.liniaair.common.di.RoomModule_ProvideUserDaoFactory;
import ch.linia.liniaair.customwidgets.LINIAManualFocusWidget;
import ch.linia.liniaair.customwidgets.LINIAManualFocusWidget_MembersInjector;
import ch.linia.liniaair.data.CloudDataManager;
import ch.linia.liniaair.data.DownloadProjectManager;
import ch.linia.liniaair.data.MissionRepository;
import ch.linia.liniaair.data.ProjectRepository;
import ch.linia.liniaair.data.SDcardFilesRepository;
import ch.linia.liniaair.data.SelectedMissionsSentrySync;
import ch.linia.liniaair.data.UpDownFilesRepository;
import ch.linia.liniaair.database.Database;
import ch.linia.liniaair.database.MissionDao;
import ch.linia.liniaair.database.UploadedMediaDao;
import ch.linia.liniaair.database.UserDao;
import ch.linia.liniaair.download.DownloadFragment;
import ch.linia.liniaair.download.DownloadViewModel;
import ch.linia.liniaair.download.DownloadViewModel_HiltModules;
import ch.linia.liniaair.download.DownloadViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.download.DownloadViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.drone.CameraCalibrationManager;
import ch.linia.liniaair.drone.DJILocationState;
import ch.linia.liniaair.drone.DroneRTKManager;
import ch.linia.liniaair.drone.LocationState;
import ch.linia.liniaair.drone.MAVLinkLocationState;
import ch.linia.liniaair.drone.controllerManager.ControllerManager;
import ch.linia.liniaair.drone.controllerManager.ControllerManagerDJI;
import ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink;
import ch.linia.liniaair.drone.controllerManager.mavlink_controllers.CuavController;
import ch.linia.liniaair.drone.controllerManager.mavlink_controllers.HerelinkController;
import ch.linia.liniaair.drone.controllerManager.mavlink_controllers.SignavController;
import ch.linia.liniaair.drone.droneManager.DroneManager;
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI;
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerDJI;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerMAVLink;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManager;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerMAVLink;
import ch.linia.liniaair.drone.droneRegistration.DroneRegistration;
import ch.linia.liniaair.drone.droneRegistration.DroneRegistrationDJI;
import ch.linia.liniaair.drone.droneRegistration.DroneRegistrationMAVLink;
import ch.linia.liniaair.drone.mediaManager.DJIDroneMediaManager;
import ch.linia.liniaair.drone.mediaManager.DroneMediaManager;
import ch.linia.liniaair.drone.mediaManager.MAVLinkDroneMediaManager;
import ch.linia.liniaair.flight.FlightMissionManager;
import ch.linia.liniaair.flight.calibration.CalibrationStateHolder;
import ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager;
import ch.linia.liniaair.flight.calibration.ManualCalibrationManager;
import ch.linia.liniaair.flight.flightFragment.FlightFragmentDJI;
import ch.linia.liniaair.flight.flightFragment.FlightFragmentMAVLink;
import ch.linia.liniaair.flight.flightFragment.FlightFragment_MembersInjector;
import ch.linia.liniaair.flight.flightFragment.FlightViewModelDJI;
import ch.linia.liniaair.flight.flightFragment.FlightViewModelDJI_HiltModules;
import ch.linia.liniaair.flight.flightFragment.FlightViewModelDJI_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.flight.flightFragment.FlightViewModelDJI_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.flight.flightFragment.FlightViewModelMavlink;
import ch.linia.liniaair.flight.flightFragment.FlightViewModelMavlink_HiltModules;
import ch.linia.liniaair.flight.flightFragment.FlightViewModelMavlink_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.flight.flightFragment.FlightViewModelMavlink_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.flight.flightLogger.FlightLogger;
import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI;
import ch.linia.liniaair.flight.flightLogger.FlightLoggerMAVLink;
import ch.linia.liniaair.flight.flightTracker.FlightTracker;
import ch.linia.liniaair.flight.flightTracker.FlightTrackerDJI;
import ch.linia.liniaair.flight.flightTracker.FlightTrackerMAVLink;
import ch.linia.liniaair.flight.missionGenerator.MissionGenerator;
import ch.linia.liniaair.flight.missionGenerator.MissionGeneratorDJI;
import ch.linia.liniaair.flight.missionGenerator.MissionGeneratorMAVLink;
import ch.linia.liniaair.flight.view.FlightAttitudeWidget;
import ch.linia.liniaair.flight.view.FlightAttitudeWidget_MembersInjector;
import ch.linia.liniaair.login.LoginFragment;
import ch.linia.liniaair.login.LoginViewModel;
import ch.linia.liniaair.login.LoginViewModel_HiltModules;
import ch.linia.liniaair.login.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.login.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.main.MainFragment;
import ch.linia.liniaair.main.MainFragment_MembersInjector;
import ch.linia.liniaair.main.MainViewModel;
import ch.linia.liniaair.main.MainViewModel_HiltModules;
import ch.linia.liniaair.main.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.main.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.maps.MapsFragment;
import ch.linia.liniaair.maps.MapsViewModel;
import ch.linia.liniaair.maps.MapsViewModel_HiltModules;
import ch.linia.liniaair.maps.MapsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.maps.MapsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.progress.ProgressDialogFragment;
import ch.linia.liniaair.progress.ProgressViewModel;
import ch.linia.liniaair.progress.ProgressViewModel_HiltModules;
import ch.linia.liniaair.progress.ProgressViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.progress.ProgressViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.progress.TaskFactory;
import ch.linia.liniaair.settings.SettingsCheckUtil;
import ch.linia.liniaair.settings.SettingsFragment;
import ch.linia.liniaair.settings.SettingsFragment_MembersInjector;
import ch.linia.liniaair.settings.SettingsViewModel;
import ch.linia.liniaair.settings.SettingsViewModel_HiltModules;
import ch.linia.liniaair.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.settings.aboutActivity.AboutActivity;
import ch.linia.liniaair.settings.aboutActivity.AboutActivity_MembersInjector;
import ch.linia.liniaair.settings.debug.DebugActivity;
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersActivity;
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersViewModel;
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersViewModel_HiltModules;
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.settings.settingsButtonsFragment.SettingsButtonsFragmentDJI;
import ch.linia.liniaair.settings.settingsButtonsFragment.SettingsButtonsFragmentDJI_MembersInjector;
import ch.linia.liniaair.settings.settingsButtonsFragment.SettingsButtonsFragmentMAVLink;
import ch.linia.liniaair.settings.settingsButtonsFragment.SettingsButtonsFragmentMAVLink_MembersInjector;
import ch.linia.liniaair.settings.settingsDroneFragment.FilePickerPreferenceDialogFragment;
import ch.linia.liniaair.settings.settingsDroneFragment.FilePickerPreferenceDialogFragment_MembersInjector;
import ch.linia.liniaair.settings.settingsDroneFragment.SettingsDroneFragmentDJI;
import ch.linia.liniaair.settings.settingsDroneFragment.SettingsDroneFragmentDJI_MembersInjector;
import ch.linia.liniaair.settings.settingsDroneFragment.SettingsDroneFragmentMAVLink;
import ch.linia.liniaair.signav.SignavHardwareButtonUdpServer;
import ch.linia.liniaair.ui.components.DialogHardwareButtonsViewModel;
import ch.linia.liniaair.ui.components.DialogHardwareButtonsViewModel_HiltModules;
import ch.linia.liniaair.ui.components.DialogHardwareButtonsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.ui.components.DialogHardwareButtonsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.ui.components.FlightLogViewModel;
import ch.linia.liniaair.ui.components.FlightLogViewModel_HiltModules;
import ch.linia.liniaair.ui.components.FlightLogViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.ui.components.FlightLogViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.ui.components.debug.ApplicationStateDebugViewModel;
import ch.linia.liniaair.ui.components.debug.ApplicationStateDebugViewModel_HiltModules;
import ch.linia.liniaair.ui.components.debug.ApplicationStateDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.ui.components.debug.ApplicationStateDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.ui.components.debug.DJIWpmlActionTestViewModel;
import ch.linia.liniaair.ui.components.debug.DJIWpmlActionTestViewModel_HiltModules;
import ch.linia.liniaair.ui.components.debug.DJIWpmlActionTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.ui.components.debug.DJIWpmlActionTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.ui.components.debug.GimbalDebugViewModel;
import ch.linia.liniaair.ui.components.debug.GimbalDebugViewModel_HiltModules;
import ch.linia.liniaair.ui.components.debug.GimbalDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.ui.components.debug.GimbalDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.ui.components.debug.TokensDebugViewModel;
import ch.linia.liniaair.ui.components.debug.TokensDebugViewModel_HiltModules;
import ch.linia.liniaair.ui.components.debug.TokensDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.ui.components.debug.TokensDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel;
import ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel_HiltModules;
import ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButtonViewModel;
import ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButtonViewModel_HiltModules;
import ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButtonViewModel;
import ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButtonViewModel_HiltModules;
import ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.ui.components.mission_control.stop_button.MissionStopButtonViewModel;
import ch.linia.liniaair.ui.components.mission_control.stop_button.MissionStopButtonViewModel_HiltModules;
import ch.linia.liniaair.ui.components.mission_control.stop_button.MissionStopButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.ui.components.mission_control.stop_button.MissionStopButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.upload.LogUploader;
import ch.linia.liniaair.upload.UploadFragment;
import ch.linia.liniaair.upload.UploadViewModel;
import ch.linia.liniaair.upload.UploadViewModel_HiltModules;
import ch.linia.liniaair.upload.UploadViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ch.linia.liniaair.upload.UploadViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ch.linia.liniaair.upload.UploadWorker;
import ch.linia.liniaair.upload.UploadWorkerWithNotification;
import ch.linia.liniaair.upload.UploadWorkerWithNotification_AssistedFactory;
import ch.linia.liniaair.upload.UploadWorker_AssistedFactory;
import ch.linia.power.publicrestapi.python.android.api.PointcloudQueryApi;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds no state and cannot be instantiated; builder() is the only way to obtain a root component,
 * and every nested component type further down is reached from that root.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a fresh builder; building twice yields two independent graphs whose
   * singletons (database, HTTP clients, drone managers) are not shared with each other.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Required input that stays null until applicationContextModule(...) is called; build()
     * refuses to proceed without it.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException at this call instead of letting a null reach the
      // component later; calling the setter again simply replaces the earlier module.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule if the setter was never
      // called, so no component can exist without a context source.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The returned component has all its provider fields assigned but has not yet constructed
      // any bound object.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root component: owns a provider field for every application-wide binding plus accessor methods
   * that combine them; each nested component receives this instance and reads its fields directly
   * rather than copying them.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Every constructor that takes a Context gets it through
     * ApplicationContextModule_ProvideContextFactory with this module, so all of them receive the
     * context this module holds.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference handed to each SwitchingProvider so a switch case can reach any other
     * provider field of this component through one reference.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields are non-final because the initialize methods assign them after the
     * constructor has started; they are all set before the constructor returns, and no get() runs
     * during that time.
     */
    Provider<DroneRegistrationDJI> droneRegistrationDJIProvider;

    Provider<DroneRegistrationMAVLink> droneRegistrationMAVLinkProvider;

    Provider<SettingsCheckUtil> settingsCheckUtilProvider;

    Provider<ObjectMapper> providesMapperProvider;

    Provider<ControllerManagerMAVLink> controllerManagerMAVLinkProvider;

    Provider<HerelinkController> herelinkControllerProvider;

    /**
     * Three CoroutineDispatcher fields share one type and differ only by the module method behind
     * ids 5, 37 and 56; using the wrong field still compiles but runs work on a different
     * dispatcher.
     */
    Provider<CoroutineDispatcher> provideDefaultDispatcherProvider;

    /**
     * Application-wide CoroutineScope built on the default dispatcher (case 4 reads case 5); many
     * drone and flight singletons receive this single scope object.
     */
    Provider<CoroutineScope> provideApplicationScopeProvider;

    Provider<CoroutineDispatcher> provideMainDispatcherProvider;

    Provider<CuavController> cuavControllerProvider;

    Provider<SignavController> signavControllerProvider;

    Provider<SignavHardwareButtonUdpServer> signavHardwareButtonUdpServerProvider;

    Provider<LiniaPowerApi> liniaPowerApiProvider;

    Provider<CoroutineDispatcher> provideIoDispatcherProvider;

    Provider<WorkManager> provideWorkManagerProvider;

    /**
     * Worker factories sit behind SingleCheck, which caches after the first get() without locking;
     * a race could create two factory objects, which would behave alike because each only reads
     * this component's providers.
     */
    Provider<UploadWorkerWithNotification_AssistedFactory> uploadWorkerWithNotification_AssistedFactoryProvider;

    Provider<UploadWorker_AssistedFactory> uploadWorker_AssistedFactoryProvider;

    Provider<PointcloudQueryApi> provideLiniaPowerPointCloudQueryApiApiProvider;

    /**
     * Shared by the main Retrofit (id 14) and the PointcloudQueryApi (id 44), so both send
     * requests through one client built with the authentication provider.
     */
    Provider<OkHttpClient> provideOkHttpClientProvider;

    Provider<MissionRepository> missionRepositoryProvider;

    Provider<SelectedMissionsSentrySync> selectedMissionsSentrySyncProvider;

    Provider<ControllerManagerDJI> controllerManagerDJIProvider;

    Provider<DroneRTKManager> droneRTKManagerProvider;

    Provider<DroneManagerDJI> droneManagerDJIProvider;

    Provider<CameraCalibrationManager> cameraCalibrationManagerProvider;

    Provider<DronePayloadManagerDJI> dronePayloadManagerDJIProvider;

    Provider<DroneManagerMAVLink> droneManagerMAVLinkProvider;

    /**
     * Not wrapped in a caching provider (see initialize3), so unlike its sibling fields every
     * get() constructs a new DronePayloadManagerMAVLink.
     */
    Provider<DronePayloadManagerMAVLink> dronePayloadManagerMAVLinkProvider;

    Provider<FlightMissionManager> flightMissionManagerProvider;

    Provider<ProjectRepository> projectRepositoryProvider;

    Provider<CloudDataManager> cloudDataManagerProvider;

    Provider<FlightLoggerDJI> flightLoggerDJIProvider;

    Provider<FlightLoggerMAVLink> flightLoggerMAVLinkProvider;

    Provider<DJILocationState> dJILocationStateProvider;

    Provider<MAVLinkLocationState> mAVLinkLocationStateProvider;

    Provider<DroneMissionManagerDJI> droneMissionManagerDJIProvider;

    Provider<DroneMissionManagerMAVLink> droneMissionManagerMAVLinkProvider;

    Provider<MissionGeneratorDJI> missionGeneratorDJIProvider;

    Provider<MissionGeneratorMAVLink> missionGeneratorMAVLinkProvider;

    Provider<FlightTrackerDJI> flightTrackerDJIProvider;

    Provider<FlightTrackerMAVLink> flightTrackerMAVLinkProvider;

    Provider<LidarBasedCalibrationManager> lidarBasedCalibrationManagerProvider;

    Provider<ManualCalibrationManager> manualCalibrationManagerProvider;

    /**
     * Holder with no dependencies whose one cached instance is handed to FlightMissionManager and
     * both calibration managers.
     */
    Provider<CalibrationStateHolder> calibrationStateHolderProvider;

    Provider<DJIDroneMediaManager> dJIDroneMediaManagerProvider;

    Provider<UpDownFilesRepository> upDownFilesRepositoryProvider;

    /**
     * Like dronePayloadManagerMAVLinkProvider, this one is not cached, so every get() returns a
     * new MAVLinkDroneMediaManager.
     */
    Provider<MAVLinkDroneMediaManager> mAVLinkDroneMediaManagerProvider;

    Provider<SDcardFilesRepository> sDcardFilesRepositoryProvider;

    /**
     * Bound to case 16; the authentication needs the ApiService while the ApiService's HTTP client
     * needs the authentication, which is why the clients receive this provider itself rather than
     * an instance.
     */
    Provider<LINIAAuthentification> lINIAAuthentificationProvider;

    /**
     * One Moshi instance shared by all three Retrofit instances (ids 14, 19 and 22).
     */
    Provider<Moshi> provideMoshiProvider;

    /**
     * Three Retrofit fields and three OkHttpClient fields share types and differ only by name and
     * id; each API service case reads the Retrofit of its own stack.
     */
    Provider<Retrofit> provideRetrofitProvider;

    Provider<ApiService> provideApiServiceProvider;

    Provider<OkHttpClient> provideOkHttpClientMissionDownloadProvider;

    Provider<Retrofit> provideRetrofitMissionDownloadProvider;

    Provider<ApiServiceMissionDownload> provideApiServiceMissionDownloadProvider;

    Provider<OkHttpClient> provideAirdataOkHttpClientProvider;

    Provider<Retrofit> provideRetrofitAirdataProvider;

    Provider<AirdataApiService> provideApiServiceAirdataProvider;

    /**
     * Room database binding (case 58), DoubleCheck-wrapped so the whole process uses one database
     * instance.
     */
    Provider<Database> provideMissionDatabaseProvider;

    /**
     * Runs the three initialize methods in order; each only assigns providers, so no bound object
     * is constructed inside this constructor and no get() runs until all three have finished.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);

    }

    /**
     * Not cached here: every call hands both registration providers to the module method, which
     * decides what to return; this method constructs neither implementation itself, so any
     * construction happens only if the module calls get() on one of them.
     */
    DroneRegistration droneRegistration() {
      return DroneAbstractionModule_ProvideDroneRegistrationFactory.provideDroneRegistration(droneRegistrationDJIProvider, droneRegistrationMAVLinkProvider);
    }

    /**
     * The database is a singleton, so every DAO from userDao(), uploadedMediaDao() or missionDao()
     * shares one Room database and its invalidation tracker, and sees the others' writes.
     */
    Database database() {
      return provideMissionDatabaseProvider.get();
    }

    /**
     * Asks the module for a DAO from the singleton database on every call; constructors further
     * down call userDao() directly instead of reading a cached DAO field.
     */
    UserDao userDao() {
      return RoomModule_ProvideUserDaoFactory.provideUserDao(database());
    }

    /**
     * Called by CloudDataManager (case 12), UpDownFilesRepository (case 54) and both upload
     * workers, so all of them record uploaded media through the same database.
     */
    UploadedMediaDao uploadedMediaDao() {
      return RoomModule_ProvideUploadedMediaDaoFactory.provideUploadedMediaDao(database());
    }

    Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // Keys are literal fully qualified worker class names that HiltWorkerFactory matches against
      // the class name it is asked to create, so a worker whose name differs from its key gets no
      // factory here; the raw casts widen the typed providers to the map's wildcard value type.
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("ch.linia.liniaair.upload.UploadWorkerWithNotification", (javax.inject.Provider) uploadWorkerWithNotification_AssistedFactoryProvider, "ch.linia.liniaair.upload.UploadWorker", (javax.inject.Provider) uploadWorker_AssistedFactoryProvider);
    }

    /**
     * Builds a new HiltWorkerFactory over a freshly built map on each call; App receives one
     * through injectApp2, and both map entries resolve to the SingleCheck-cached assisted
     * factories.
     */
    HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Used by MissionRepository (case 27) and SelectedMissionsSentrySync (case 26), which
     * therefore read and write missions in the same database.
     */
    MissionDao missionDao() {
      return RoomModule_ProvideMissionDaoFactory.provideMissionDao(database());
    }

    /**
     * Passes both location-state providers to the module; MapsViewModel, MissionControlViewModel,
     * the flight loggers and the calibration managers all obtain their LocationState through this
     * call.
     */
    LocationState locationState() {
      return DroneAbstractionModule_ProvideLocationStateFactory.provideLocationState(dJILocationStateProvider, mAVLinkLocationStateProvider);
    }

    /**
     * Called while building cases 34, 35, 41, 42, 45, 47 and 50 and several view models; it passes
     * providers, so choosing a logger does not by itself construct FlightLoggerDJI (case 36) or
     * FlightLoggerMAVLink (case 40) unless the module calls get().
     */
    FlightLogger flightLogger() {
      return DroneAbstractionModule_ProvideFlightLoggerFactory.provideFlightLogger(flightLoggerDJIProvider, flightLoggerMAVLinkProvider);
    }

    /**
     * Both underlying providers (ids 35 and 41) are DoubleCheck-wrapped, so whichever the module
     * obtains through get() is the one shared instance of that implementation.
     */
    DroneMissionManager droneMissionManager() {
      return DroneAbstractionModule_ProvideDroneMissionManagerFactory.provideDroneMissionManager(droneMissionManagerDJIProvider, droneMissionManagerMAVLinkProvider);
    }

    /**
     * Combines MissionGeneratorDJI (id 45) and MissionGeneratorMAVLink (id 47);
     * DJIWpmlActionTestViewModel bypasses this method and takes the id 45 object directly.
     */
    MissionGenerator missionGenerator() {
      return DroneAbstractionModule_ProvideMissionGeneratorFactory.provideMissionGenerator(missionGeneratorDJIProvider, missionGeneratorMAVLinkProvider);
    }

    /**
     * Combines FlightTrackerDJI (id 46) and FlightTrackerMAVLink (id 48); the mission generators
     * also take these concrete trackers directly instead of calling this method.
     */
    FlightTracker flightTracker() {
      return DroneAbstractionModule_ProvideFlightTrackerFactory.provideFlightTracker(flightTrackerDJIProvider, flightTrackerMAVLinkProvider);
    }

    /**
     * Combines DroneManagerDJI (id 30) and DroneManagerMAVLink (id 33), both cached, so every view
     * model and manager reaching a drone manager through here shares those two objects.
     */
    DroneManager droneManager() {
      return DroneAbstractionModule_ProvideDroneManagerFactory.provideDroneManager(droneManagerDJIProvider, droneManagerMAVLinkProvider);
    }

    /**
     * The two providers differ in caching: DronePayloadManagerDJI (id 32) is DoubleCheck-wrapped,
     * while DronePayloadManagerMAVLink (id 51) is built anew by every get(), so results from the
     * MAVLink side are not shared between callers.
     */
    DronePayloadManager dronePayloadManager() {
      return DroneAbstractionModule_ProvideDronePayloadManagerFactory.provideDronePayloadManager(dronePayloadManagerDJIProvider, dronePayloadManagerMAVLinkProvider);
    }

    /**
     * Combines ControllerManagerDJI (id 28) and ControllerManagerMAVLink (id 7); the latter is
     * already built during App injection through the hardware-button server.
     */
    ControllerManager controllerManager() {
      return DroneAbstractionModule_ProvideControllerManagerFactory.provideControllerManager(controllerManagerDJIProvider, controllerManagerMAVLinkProvider);
    }

    /**
     * Combines DJIDroneMediaManager (id 53, cached) and MAVLinkDroneMediaManager (id 55, uncached,
     * no-argument constructor).
     */
    DroneMediaManager droneMediaManager() {
      return DroneAbstractionModule_ProvideDroneMediaManagerFactory.provideDroneMediaManager(dJIDroneMediaManagerProvider, mAVLinkDroneMediaManagerProvider);
    }

    /**
     * Assignment order here matters only for the DelegateFactory below; every other line just
     * stores a provider, and each SwitchingProvider reads the fields it needs when get() runs, not
     * when it is created.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Ids are case labels in SwitchingProvider.get(); the type argument written here must match
      // what that case constructs, because the unchecked cast inside get() fails only later, with
      // a ClassCastException where the value is used.
      this.providesMapperProvider = DoubleCheck.provider(new SwitchingProvider<ObjectMapper>(singletonCImpl, 2));
      this.settingsCheckUtilProvider = DoubleCheck.provider(new SwitchingProvider<SettingsCheckUtil>(singletonCImpl, 1));
      this.droneRegistrationDJIProvider = DoubleCheck.provider(new SwitchingProvider<DroneRegistrationDJI>(singletonCImpl, 0));
      this.provideDefaultDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 5));
      // Its case (4) reads provideDefaultDispatcherProvider, so the scope's first get() also
      // creates the default dispatcher (case 5).
      this.provideApplicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 4));
      this.droneRegistrationMAVLinkProvider = DoubleCheck.provider(new SwitchingProvider<DroneRegistrationMAVLink>(singletonCImpl, 3));
      this.herelinkControllerProvider = DoubleCheck.provider(new SwitchingProvider<HerelinkController>(singletonCImpl, 8));
      this.cuavControllerProvider = DoubleCheck.provider(new SwitchingProvider<CuavController>(singletonCImpl, 9));
      this.signavControllerProvider = DoubleCheck.provider(new SwitchingProvider<SignavController>(singletonCImpl, 10));
      // ControllerManagerMAVLink (case 7) receives the three MAVLink controller singletons (cases
      // 8 to 10) when it is first built.
      this.controllerManagerMAVLinkProvider = DoubleCheck.provider(new SwitchingProvider<ControllerManagerMAVLink>(singletonCImpl, 7));
      // First requested during App injection, which therefore also constructs
      // ControllerManagerMAVLink and its three controllers before any screen appears.
      this.signavHardwareButtonUdpServerProvider = DoubleCheck.provider(new SwitchingProvider<SignavHardwareButtonUdpServer>(singletonCImpl, 6));
      // The API service and the authentication depend on each other, so the service is bound through a delegate.
      this.provideApiServiceProvider = new DelegateFactory<>();
      // LINIAAuthentification (case 16) reads provideApiServiceProvider when it is built; that
      // field already holds the DelegateFactory, which forwards to the cached ApiService once
      // setDelegate has run.
      this.lINIAAuthentificationProvider = DoubleCheck.provider(new SwitchingProvider<LINIAAuthentification>(singletonCImpl, 16));
      // Case 15 receives lINIAAuthentificationProvider itself rather than calling get(); if the
      // client factory did call get() while building the client, the chain would re-enter case 13
      // before any of these singletons had been stored.
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 15));
      this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 17));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 14));
      // Before this line a get() on provideApiServiceProvider throws IllegalStateException. First
      // get() afterwards: case 13 needs Retrofit (14), which needs OkHttpClient (15) and Moshi
      // (17); case 15 gets only the authentication provider, so the ApiService is built and
      // stored, and a later authentication build (16) receives that stored ApiService.
      DelegateFactory.setDelegate(provideApiServiceProvider, DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 13)));
      // Second HTTP stack, for mission downloads: its own client (20) and Retrofit (19) but the
      // shared Moshi and the same authentication provider as the main stack.
      this.provideOkHttpClientMissionDownloadProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 20));
      this.provideRetrofitMissionDownloadProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 19));
      this.provideApiServiceMissionDownloadProvider = DoubleCheck.provider(new SwitchingProvider<ApiServiceMissionDownload>(singletonCImpl, 18));
      // Third stack for AirdataApiService: its client (case 23) is built without the
      // authentication provider, unlike the clients of cases 15 and 20.
      this.provideAirdataOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 23));
      this.provideRetrofitAirdataProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 22));
      this.provideApiServiceAirdataProvider = DoubleCheck.provider(new SwitchingProvider<AirdataApiService>(singletonCImpl, 21));
      // CloudDataManager (case 12) needs all three API services plus the uploaded-media DAO; only
      // get()-time order matters, so its place after them here is not required.
      this.cloudDataManagerProvider = DoubleCheck.provider(new SwitchingProvider<CloudDataManager>(singletonCImpl, 12));
      // WorkManager obtained from the application context; shared by the upload worker factory,
      // LogUploader, TaskFactory and UploadViewModel.
      this.provideWorkManagerProvider = DoubleCheck.provider(new SwitchingProvider<WorkManager>(singletonCImpl, 24));
    }

    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      // Both assisted factories (ids 11 and 25) are the values in
      // mapOfStringAndProviderOfWorkerAssistedFactoryOf(), keyed by worker class name.
      this.uploadWorkerWithNotification_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<UploadWorkerWithNotification_AssistedFactory>(singletonCImpl, 11));
      this.uploadWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<UploadWorker_AssistedFactory>(singletonCImpl, 25));
      // MissionRepository (27) is constructed before SelectedMissionsSentrySync (26) on the first
      // sync request, because case 26 requests case 27 as its first argument.
      this.missionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MissionRepository>(singletonCImpl, 27));
      this.selectedMissionsSentrySyncProvider = DoubleCheck.provider(new SwitchingProvider<SelectedMissionsSentrySync>(singletonCImpl, 26));
      this.controllerManagerDJIProvider = DoubleCheck.provider(new SwitchingProvider<ControllerManagerDJI>(singletonCImpl, 28));
      // DroneRTKManager has no dependencies; its single instance goes to both DroneManagerDJI
      // (case 30) and FlightLoggerDJI (case 36).
      this.droneRTKManagerProvider = DoubleCheck.provider(new SwitchingProvider<DroneRTKManager>(singletonCImpl, 31));
      this.droneManagerDJIProvider = DoubleCheck.provider(new SwitchingProvider<DroneManagerDJI>(singletonCImpl, 30));
      this.dronePayloadManagerDJIProvider = DoubleCheck.provider(new SwitchingProvider<DronePayloadManagerDJI>(singletonCImpl, 32));
      // First get() of CameraCalibrationManager (29): SettingsCheckUtil (1) pulls the context and
      // ObjectMapper (2); DroneManagerDJI (30) pulls the scope (4, which pulls 5),
      // droneRegistration(), RTK (31) and the cached 1; DronePayloadManagerDJI (32) then reuses 30
      // and adds ControllerManagerDJI (28); finally 29 is built from these three.
      this.cameraCalibrationManagerProvider = DoubleCheck.provider(new SwitchingProvider<CameraCalibrationManager>(singletonCImpl, 29));
      this.droneManagerMAVLinkProvider = DoubleCheck.provider(new SwitchingProvider<DroneManagerMAVLink>(singletonCImpl, 33));
      // IO dispatcher handed to the flight loggers, LiniaPowerApi and most view models that do
      // background work.
      this.provideIoDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 37));
      // The two location-state implementations each observe their own drone manager (30 or 33) and
      // share the application scope.
      this.dJILocationStateProvider = DoubleCheck.provider(new SwitchingProvider<DJILocationState>(singletonCImpl, 38));
      this.mAVLinkLocationStateProvider = DoubleCheck.provider(new SwitchingProvider<MAVLinkLocationState>(singletonCImpl, 39));
      this.flightLoggerDJIProvider = DoubleCheck.provider(new SwitchingProvider<FlightLoggerDJI>(singletonCImpl, 36));
      this.flightLoggerMAVLinkProvider = DoubleCheck.provider(new SwitchingProvider<FlightLoggerMAVLink>(singletonCImpl, 40));
      this.droneMissionManagerDJIProvider = DoubleCheck.provider(new SwitchingProvider<DroneMissionManagerDJI>(singletonCImpl, 35));
      this.droneMissionManagerMAVLinkProvider = DoubleCheck.provider(new SwitchingProvider<DroneMissionManagerMAVLink>(singletonCImpl, 41));
      // LiniaPowerApi (43) wraps the PointcloudQueryApi (44), which is built on the same
      // OkHttpClient as the main ApiService, and also receives the IO dispatcher.
      this.provideLiniaPowerPointCloudQueryApiApiProvider = DoubleCheck.provider(new SwitchingProvider<PointcloudQueryApi>(singletonCImpl, 44));
      this.liniaPowerApiProvider = DoubleCheck.provider(new SwitchingProvider<LiniaPowerApi>(singletonCImpl, 43));
      this.flightTrackerDJIProvider = DoubleCheck.provider(new SwitchingProvider<FlightTrackerDJI>(singletonCImpl, 46));
      this.missionGeneratorDJIProvider = DoubleCheck.provider(new SwitchingProvider<MissionGeneratorDJI>(singletonCImpl, 45));
      this.flightTrackerMAVLinkProvider = DoubleCheck.provider(new SwitchingProvider<FlightTrackerMAVLink>(singletonCImpl, 48));
      this.missionGeneratorMAVLinkProvider = DoubleCheck.provider(new SwitchingProvider<MissionGeneratorMAVLink>(singletonCImpl, 47));
      // CalibrationStateHolder (49) has no dependencies; the lidar (42) and manual (50)
      // calibration managers and FlightMissionManager (34) all receive this one instance, so any
      // state it holds is visible to all three.
      this.calibrationStateHolderProvider = DoubleCheck.provider(new SwitchingProvider<CalibrationStateHolder>(singletonCImpl, 49));
      this.lidarBasedCalibrationManagerProvider = DoubleCheck.provider(new SwitchingProvider<LidarBasedCalibrationManager>(singletonCImpl, 42));
    }

    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      // No DoubleCheck here: each get() builds a new DronePayloadManagerMAVLink, so for example
      // each FlightViewModelMavlink receives its own instance.
      this.dronePayloadManagerMAVLinkProvider = new SwitchingProvider<DronePayloadManagerMAVLink>(singletonCImpl, 51);
      this.manualCalibrationManagerProvider = DoubleCheck.provider(new SwitchingProvider<ManualCalibrationManager>(singletonCImpl, 50));
      // Case 34 requests eleven dependencies, including both calibration managers, the shared
      // holder and several accessor methods, so the first get() here constructs most of the flight
      // stack in one chain.
      this.flightMissionManagerProvider = DoubleCheck.provider(new SwitchingProvider<FlightMissionManager>(singletonCImpl, 34));
      this.projectRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProjectRepository>(singletonCImpl, 52));
      this.upDownFilesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UpDownFilesRepository>(singletonCImpl, 54));
      this.dJIDroneMediaManagerProvider = DoubleCheck.provider(new SwitchingProvider<DJIDroneMediaManager>(singletonCImpl, 53));
      this.mAVLinkDroneMediaManagerProvider = new SwitchingProvider<MAVLinkDroneMediaManager>(singletonCImpl, 55);
      this.provideMainDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 56));
      this.sDcardFilesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SDcardFilesRepository>(singletonCImpl, 57));
      // Room database singleton (case 58); assigned last but created on the first DAO request, for
      // example the first missionDao() call while MissionRepository is being built.
      this.provideMissionDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<Database>(singletonCImpl, 58));
    }

    @Override
    public void injectApp(App app) {
      // Delegates to injectApp2, which sets the App's fields; calling it again would set them
      // again from the same cached singletons, except for a newly built HiltWorkerFactory.
      injectApp2(app);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder; every retained component built from it shares this
      // singleton component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each service gets its own ServiceCImpl built from this builder, linked to the same
      // singleton component.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The four calls run in order and each can trigger first construction: droneRegistration(),
     * then the button-server chain (6 → 7 → 8, 9, 10), then a new HiltWorkerFactory, then the sync
     * object (26), which builds MissionRepository (27), the DAOs and the Room database (58).
     */
    private App injectApp2(App instance) {
      App_MembersInjector.injectDroneRegistration(instance, droneRegistration());
      App_MembersInjector.injectSignavHardwareButtonUdpServer(instance, signavHardwareButtonUdpServerProvider.get());
      App_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      App_MembersInjector.injectSelectedMissionsSentrySync(instance, selectedMissionsSentrySyncProvider.get());
      return instance;
    }

    /**
     * Single provider class covering every singleton binding: the id given at construction picks
     * the switch case, while the DoubleCheck or SingleCheck wrapper chosen in initialize decides
     * whether the result is cached.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed per provider; valid values are 0 to 58, and anything else falls through to the
       * AssertionError default.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // No caching happens here; on an unwrapped provider (ids 51 and 55) each call constructs
        // again. Dependencies are fetched through other providers at call time, so a dependency's
        // own first get() may run in the middle of this one.
        switch (id) {
          case 0: // ch.linia.liniaair.drone.droneRegistration.DroneRegistrationDJI
          // DroneRegistrationDJI needs SettingsCheckUtil (case 1), which in turn pulls the
          // ObjectMapper from case 2.
          return (T) new DroneRegistrationDJI(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.settingsCheckUtilProvider.get());

          case 1: // ch.linia.liniaair.settings.SettingsCheckUtil
          // SettingsCheckUtil is one of the most widely shared singletons: drone managers,
          // loggers, repositories, several fragments and AboutActivity all receive this same
          // instance.
          return (T) new SettingsCheckUtil(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesMapperProvider.get());

          case 2: // com.fasterxml.jackson.databind.ObjectMapper
          return (T) ApplicationModule_ProvidesMapperFactory.providesMapper();

          case 3: // ch.linia.liniaair.drone.droneRegistration.DroneRegistrationMAVLink
          // Requests the application scope before the context, so a first call here also creates
          // the default dispatcher through case 4.
          return (T) new DroneRegistrationMAVLink(singletonCImpl.provideApplicationScopeProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // kotlinx.coroutines.CoroutineScope
          // The scope wraps the default dispatcher from case 5; the one cached scope object goes
          // to every constructor that takes a CoroutineScope.
          return (T) CommonModule_ProvideApplicationScopeFactory.provideApplicationScope(singletonCImpl.provideDefaultDispatcherProvider.get());

          case 5: // kotlinx.coroutines.CoroutineDispatcher
          return (T) CommonModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher();

          case 6: // ch.linia.liniaair.signav.SignavHardwareButtonUdpServer
          // The button server takes the concrete ControllerManagerMAVLink, not the
          // controllerManager() accessor.
          return (T) new SignavHardwareButtonUdpServer(singletonCImpl.controllerManagerMAVLinkProvider.get());

          case 7: // ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink
          // Receives all three MAVLink controller objects at once, regardless of which hardware is
          // attached.
          return (T) new ControllerManagerMAVLink(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.herelinkControllerProvider.get(), singletonCImpl.cuavControllerProvider.get(), singletonCImpl.signavControllerProvider.get());

          case 8: // ch.linia.liniaair.drone.controllerManager.mavlink_controllers.HerelinkController
          // Cases 8 to 10 take no arguments; their DoubleCheck wrappers make each a single
          // instance.
          return (T) new HerelinkController();

          case 9: // ch.linia.liniaair.drone.controllerManager.mavlink_controllers.CuavController
          return (T) new CuavController();

          case 10: // ch.linia.liniaair.drone.controllerManager.mavlink_controllers.SignavController
          return (T) new SignavController();

          case 11: // ch.linia.liniaair.upload.UploadWorkerWithNotification_AssistedFactory
          return (T) new UploadWorkerWithNotification_AssistedFactory() {
            @Override
            public UploadWorkerWithNotification create(Context appContext, WorkerParameters workerParams) {
              // The factory object holds no bound objects itself; each create() call fetches the
              // cached CloudDataManager and WorkManager and fresh DAO results from the singleton
              // database at that moment, while appContext and workerParams come from the caller
              // per worker.
              return new UploadWorkerWithNotification(appContext, workerParams, singletonCImpl.cloudDataManagerProvider.get(), singletonCImpl.uploadedMediaDao(), singletonCImpl.userDao(), singletonCImpl.provideWorkManagerProvider.get());
            }
          };

          case 12: // ch.linia.liniaair.data.CloudDataManager
          // A first call here builds all three HTTP stacks: the ApiService through the delegate
          // (13 → 14 → 15, 17), mission download (18 → 19 → 20) and AirdataApiService (21 → 22 →
          // 23), then the uploaded-media DAO.
          return (T) new CloudDataManager(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideApiServiceMissionDownloadProvider.get(), singletonCImpl.provideApiServiceAirdataProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.uploadedMediaDao());

          case 13: // ch.linia.liniaair.api.ApiService
          // Reached through the DelegateFactory assigned in initialize; this case itself is
          // wrapped in DoubleCheck inside setDelegate.
          return (T) RestModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.provideRetrofitProvider.get());

          case 14: // retrofit2.Retrofit
          // Main Retrofit: combines the authenticated client (15) with the shared Moshi (17).
          return (T) RestModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 15: // okhttp3.OkHttpClient
          // Receives the provider, not an instance, which keeps case 15 from requiring case 16 to
          // be built first.
          return (T) RestModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.lINIAAuthentificationProvider);

          case 16: // ch.linia.liniaair.azure.LINIAAuthentification
          // Reads the ApiService through the DelegateFactory; if none is cached yet this builds it
          // first, so the authentication always receives the one shared service.
          return (T) new LINIAAuthentification(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.userDao());

          case 17: // com.squareup.moshi.Moshi
          // Moshi needs no inputs; DoubleCheck makes the three Retrofit instances share this one.
          return (T) RestModule_ProvideMoshiFactory.provideMoshi();

          case 18: // ch.linia.liniaair.api.ApiServiceMissionDownload
          return (T) RestModule_ProvideApiServiceMissionDownloadFactory.provideApiServiceMissionDownload(singletonCImpl.provideRetrofitMissionDownloadProvider.get());

          case 19: // retrofit2.Retrofit
          // Mission-download Retrofit: its own client (20) but the same Moshi as the other two
          // stacks.
          return (T) RestModule_ProvideRetrofitMissionDownloadFactory.provideRetrofitMissionDownload(singletonCImpl.provideOkHttpClientMissionDownloadProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 20: // okhttp3.OkHttpClient
          // Like case 15, gets the authentication provider rather than an instance, so building
          // this client does not construct LINIAAuthentification.
          return (T) RestModule_ProvideOkHttpClientMissionDownloadFactory.provideOkHttpClientMissionDownload(singletonCImpl.lINIAAuthentificationProvider);

          case 21: // ch.linia.liniaair.api.AirdataApiService
          return (T) RestModule_ProvideApiServiceAirdataFactory.provideApiServiceAirdata(singletonCImpl.provideRetrofitAirdataProvider.get());

          case 22: // retrofit2.Retrofit
          return (T) RestModule_ProvideRetrofitAirdataFactory.provideRetrofitAirdata(singletonCImpl.provideAirdataOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 23: // okhttp3.OkHttpClient
          // No arguments at all, which sets this client apart from the two authenticated ones.
          return (T) RestModule_ProvideAirdataOkHttpClientFactory.provideAirdataOkHttpClient();

          case 24: // androidx.work.WorkManager
          // Obtains WorkManager with the application context; cached, so LogUploader, TaskFactory,
          // UploadViewModel and the notification worker share it.
          return (T) ApplicationModule_ProvideWorkManagerFactory.provideWorkManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 25: // ch.linia.liniaair.upload.UploadWorker_AssistedFactory
          return (T) new UploadWorker_AssistedFactory() {
            @Override
            public UploadWorker create(Context appContext, WorkerParameters workerParams) {
              // Same pattern as case 11, but UploadWorker is built without WorkManager.
              return new UploadWorker(appContext, workerParams, singletonCImpl.cloudDataManagerProvider.get(), singletonCImpl.uploadedMediaDao(), singletonCImpl.userDao());
            }
          };

          case 26: // ch.linia.liniaair.data.SelectedMissionsSentrySync
          // The sync object takes the mission repository, the mission DAO and the application
          // scope; both the repository and the DAO reach the same Room database.
          return (T) new SelectedMissionsSentrySync(singletonCImpl.missionRepositoryProvider.get(), singletonCImpl.missionDao(), singletonCImpl.provideApplicationScopeProvider.get());

          case 27: // ch.linia.liniaair.data.MissionRepository
          // Requests the mission DAO, user DAO and SettingsCheckUtil; the first call here creates
          // the database (58) and, through case 1, the ObjectMapper.
          return (T) new MissionRepository(singletonCImpl.missionDao(), singletonCImpl.userDao(), singletonCImpl.settingsCheckUtilProvider.get());

          case 28: // ch.linia.liniaair.drone.controllerManager.ControllerManagerDJI
          // Needs only the context; the same instance is injected into SettingsButtonsFragmentDJI
          // and used by DronePayloadManagerDJI.
          return (T) new ControllerManagerDJI(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // ch.linia.liniaair.drone.CameraCalibrationManager
          // Takes concrete DroneManagerDJI and DronePayloadManagerDJI objects rather than the
          // accessor methods.
          return (T) new CameraCalibrationManager(singletonCImpl.settingsCheckUtilProvider.get(), singletonCImpl.droneManagerDJIProvider.get(), singletonCImpl.dronePayloadManagerDJIProvider.get());

          case 30: // ch.linia.liniaair.drone.droneManager.DroneManagerDJI
          // Calls droneRegistration(), so whatever the module does with the two registration
          // providers also happens during this build.
          return (T) new DroneManagerDJI(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.droneRegistration(), singletonCImpl.droneRTKManagerProvider.get(), singletonCImpl.settingsCheckUtilProvider.get());

          case 31: // ch.linia.liniaair.drone.DroneRTKManager
          // No-argument constructor; one cached instance shared by cases 30 and 36.
          return (T) new DroneRTKManager();

          case 32: // ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI
          // Depends on DroneManagerDJI (30); asking for 32 first therefore builds 30 along the
          // way.
          return (T) new DronePayloadManagerDJI(singletonCImpl.droneRegistration(), singletonCImpl.controllerManagerDJIProvider.get(), singletonCImpl.droneManagerDJIProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 33: // ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
          // Takes the concrete DroneRegistrationMAVLink (case 3) directly rather than going
          // through droneRegistration().
          return (T) new DroneManagerMAVLink(singletonCImpl.droneRegistrationMAVLinkProvider.get(), singletonCImpl.provideApplicationScopeProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.settingsCheckUtilProvider.get());

          case 34: // ch.linia.liniaair.flight.FlightMissionManager
          // Calls five accessor methods (droneMissionManager, flightLogger, flightTracker,
          // missionGenerator) plus cached providers; the accessors pass providers to the module,
          // so which implementations get built depends on the module's choice.
          return (T) new FlightMissionManager(singletonCImpl.droneMissionManager(), singletonCImpl.lidarBasedCalibrationManagerProvider.get(), singletonCImpl.manualCalibrationManagerProvider.get(), singletonCImpl.calibrationStateHolderProvider.get(), singletonCImpl.flightLogger(), singletonCImpl.flightTracker(), singletonCImpl.missionGenerator(), singletonCImpl.missionRepositoryProvider.get(), singletonCImpl.settingsCheckUtilProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApplicationScopeProvider.get());

          case 35: // ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerDJI
          // Takes the flightLogger() result, so the logger chosen by the module exists before this
          // mission manager is stored.
          return (T) new DroneMissionManagerDJI(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.flightLogger(), singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.droneManagerDJIProvider.get());

          case 36: // ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI
          // Eight arguments; locationState() is called here, so building the logger can also build
          // a location state, which in turn needs a drone manager.
          return (T) new FlightLoggerDJI(singletonCImpl.droneManagerDJIProvider.get(), singletonCImpl.dronePayloadManagerDJIProvider.get(), singletonCImpl.droneRTKManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideIoDispatcherProvider.get(), singletonCImpl.locationState(), singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.settingsCheckUtilProvider.get());

          case 37: // kotlinx.coroutines.CoroutineDispatcher
          // Backed by the IO dispatcher from the module, distinct from the default (5) and main
          // (56) dispatchers.
          return (T) CommonModule_ProvideIoDispatcherFactory.provideIoDispatcher();

          case 38: // ch.linia.liniaair.drone.DJILocationState
          // Wraps the cached DroneManagerDJI; asking for this first builds case 30 and its chain.
          return (T) new DJILocationState(singletonCImpl.droneManagerDJIProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 39: // ch.linia.liniaair.drone.MAVLinkLocationState
          // Mirror of case 38 for the MAVLink drone manager (case 33).
          return (T) new MAVLinkLocationState(singletonCImpl.droneManagerMAVLinkProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 40: // ch.linia.liniaair.flight.flightLogger.FlightLoggerMAVLink
          // Same role as case 36 for MAVLink, with six arguments and no RTK or payload manager.
          return (T) new FlightLoggerMAVLink(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideIoDispatcherProvider.get(), singletonCImpl.locationState(), singletonCImpl.droneManagerMAVLinkProvider.get(), singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.settingsCheckUtilProvider.get());

          case 41: // ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerMAVLink
          // Takes the concrete DroneManagerMAVLink but the flightLogger() accessor.
          return (T) new DroneMissionManagerMAVLink(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.droneManagerMAVLinkProvider.get(), singletonCImpl.flightLogger(), singletonCImpl.provideApplicationScopeProvider.get());

          case 42: // ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager
          // Twelve arguments, five of them from accessor methods; together with case 50 it shares
          // the CalibrationStateHolder (49), the mission repository and the drone abstractions.
          return (T) new LidarBasedCalibrationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.locationState(), singletonCImpl.liniaPowerApiProvider.get(), singletonCImpl.settingsCheckUtilProvider.get(), singletonCImpl.missionRepositoryProvider.get(), singletonCImpl.droneMissionManager(), singletonCImpl.missionGenerator(), singletonCImpl.flightTracker(), singletonCImpl.droneManager(), singletonCImpl.calibrationStateHolderProvider.get(), singletonCImpl.flightLogger());

          case 43: // ch.linia.liniaair.api.LiniaPowerApi
          // Receives the PointcloudQueryApi (44) and the IO dispatcher; its first get() builds the
          // main authenticated client if that does not yet exist.
          return (T) new LiniaPowerApi(singletonCImpl.provideLiniaPowerPointCloudQueryApiApiProvider.get(), singletonCImpl.provideIoDispatcherProvider.get());

          case 44: // ch.linia.power.publicrestapi.python.android.api.PointcloudQueryApi
          // Built on provideOkHttpClientProvider, the same client object used by the main Retrofit
          // in case 14.
          return (T) RestModule_ProvideLiniaPowerPointCloudQueryApiApiFactory.provideLiniaPowerPointCloudQueryApiApi(singletonCImpl.provideOkHttpClientProvider.get());

          case 45: // ch.linia.liniaair.flight.missionGenerator.MissionGeneratorDJI
          // Takes FlightTrackerDJI (46) directly, whose first build in turn needs cases 35, 32,
          // 30, 36, 29 and 27.
          return (T) new MissionGeneratorDJI(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.dronePayloadManagerDJIProvider.get(), singletonCImpl.flightTrackerDJIProvider.get(), singletonCImpl.droneManagerDJIProvider.get(), singletonCImpl.settingsCheckUtilProvider.get(), singletonCImpl.flightLogger());

          case 46: // ch.linia.liniaair.flight.flightTracker.FlightTrackerDJI
          // Eight arguments; first build order follows the argument list, starting with
          // DroneMissionManagerDJI (35) and ending with the mission repository, scope and context.
          return (T) new FlightTrackerDJI(singletonCImpl.droneMissionManagerDJIProvider.get(), singletonCImpl.dronePayloadManagerDJIProvider.get(), singletonCImpl.droneManagerDJIProvider.get(), singletonCImpl.flightLoggerDJIProvider.get(), singletonCImpl.cameraCalibrationManagerProvider.get(), singletonCImpl.missionRepositoryProvider.get(), singletonCImpl.provideApplicationScopeProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 47: // ch.linia.liniaair.flight.missionGenerator.MissionGeneratorMAVLink
          // MAVLink counterpart of case 45; takes FlightTrackerMAVLink (48) and
          // DroneManagerMAVLink (33) directly.
          return (T) new MissionGeneratorMAVLink(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.flightTrackerMAVLinkProvider.get(), singletonCImpl.droneManagerMAVLinkProvider.get(), singletonCImpl.settingsCheckUtilProvider.get(), singletonCImpl.flightLogger());

          case 48: // ch.linia.liniaair.flight.flightTracker.FlightTrackerMAVLink
          // Needs the cached FlightLoggerMAVLink (40) and DroneMissionManagerMAVLink (41) besides
          // the drone manager and repository.
          return (T) new FlightTrackerMAVLink(singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.droneMissionManagerMAVLinkProvider.get(), singletonCImpl.droneManagerMAVLinkProvider.get(), singletonCImpl.flightLoggerMAVLinkProvider.get(), singletonCImpl.missionRepositoryProvider.get());

          case 49: // ch.linia.liniaair.flight.calibration.CalibrationStateHolder
          // No dependencies; see the field comment for who shares it.
          return (T) new CalibrationStateHolder();

          case 50: // ch.linia.liniaair.flight.calibration.ManualCalibrationManager
          // Eleven arguments; the only singleton here that takes the dronePayloadManager()
          // accessor, whose MAVLink side is uncached.
          return (T) new ManualCalibrationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.droneMissionManager(), singletonCImpl.dronePayloadManager(), singletonCImpl.missionRepositoryProvider.get(), singletonCImpl.locationState(), singletonCImpl.settingsCheckUtilProvider.get(), singletonCImpl.missionGenerator(), singletonCImpl.droneManager(), singletonCImpl.calibrationStateHolderProvider.get(), singletonCImpl.flightLogger());

          case 51: // ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerMAVLink
          // Reached only through the uncached provider, so this constructor runs on every get().
          return (T) new DronePayloadManagerMAVLink(singletonCImpl.droneManagerMAVLinkProvider.get(), singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.controllerManagerMAVLinkProvider.get());

          case 52: // ch.linia.liniaair.data.ProjectRepository
          // Joins cloud access (12) and local missions (27); DownloadViewModel and
          // DownloadProjectManager use this one instance.
          return (T) new ProjectRepository(singletonCImpl.cloudDataManagerProvider.get(), singletonCImpl.missionRepositoryProvider.get());

          case 53: // ch.linia.liniaair.drone.mediaManager.DJIDroneMediaManager
          // Records media through UpDownFilesRepository (54), which it shares with
          // SDcardFilesRepository and UploadViewModel.
          return (T) new DJIDroneMediaManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.upDownFilesRepositoryProvider.get(), singletonCImpl.missionRepositoryProvider.get());

          case 54: // ch.linia.liniaair.data.UpDownFilesRepository
          // Takes the uploaded-media DAO, so its records land in the same database as those of
          // CloudDataManager and the workers.
          return (T) new UpDownFilesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.uploadedMediaDao());

          case 55: // ch.linia.liniaair.drone.mediaManager.MAVLinkDroneMediaManager
          // No arguments and no caching: each get() returns a fresh object.
          return (T) new MAVLinkDroneMediaManager();

          case 56: // kotlinx.coroutines.CoroutineDispatcher
          // Main dispatcher, used by TaskFactory; only ViewModelCImpl.taskFactory() reads this
          // provider.
          return (T) CommonModule_ProvideMainDispatcherFactory.provideMainDispatcher();

          case 57: // ch.linia.liniaair.data.SDcardFilesRepository
          // Shares the cached UpDownFilesRepository with cases 53 and the upload view model.
          return (T) new SDcardFilesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.upDownFilesRepositoryProvider.get());

          case 58: // ch.linia.liniaair.database.Database
          // Created with the application context, so the database lives as long as the
          // process-wide component.
          return (T) RoomModule_ProvideMissionDatabaseFactory.provideMissionDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only if a SwitchingProvider is created with an id outside 0 to 58.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the SavedStateHandleHolder Hilt supplies for a retained activity scope, then builds
   * an ActivityRetainedCImpl linked to this singleton component.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Throws NullPointerException on null instead of deferring the failure to build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder(...) was not called first.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Retained component: survives activity recreation and creates activity components, keeping one
   * ActivityRetainedLifecycle for its lifetime.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck-wrapped, so each retained component returns the same lifecycle object on every
     * call.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // The only binding of this component; its single switch case is id 0.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component gets a new builder carrying both this retained component and the
      // singleton.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the cached lifecycle; the first call creates it through case 0.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same switching pattern as in the singleton component, with a single case.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Obtained from Hilt's own lifecycle module; caching happens in the DoubleCheck wrapper,
          // not here.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Requires the Service instance before build(); the resulting component holds only the singleton
   * reference.
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Throws NullPointerException immediately on a null service.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Declares no injection methods in this class; it only links a service to the singleton graph.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Collects the Activity, then builds an ActivityCImpl tied to both the singleton and the
   * retained component.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Throws NullPointerException on null so build() never sees one.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity(...) was not called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity component: injects activities, supplies the view-model factory inputs, and builds
   * fragment and view components that keep references to it.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Empty body: MainActivity gets no fields set here, though it can still obtain view models
     * through this component.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectDebugActivity(DebugActivity debugActivity) {
    }

    /**
     * Only AboutActivity among the activities has a field set, the shared SettingsCheckUtil.
     */
    @Override
    public void injectAboutActivity(AboutActivity aboutActivity) {
      injectAboutActivity2(aboutActivity);
    }

    @Override
    public void injectMavlinkSafetyParametersActivity(
        MavlinkSafetyParametersActivity mavlinkSafetyParametersActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new key map and a new ViewModelCBuilder on each call; the builder gets the
      // retained component but not this activity component, so view-model bindings cannot depend
      // on activity-scoped objects.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // LazyClassKeyMap keys by class-name strings and resolves a Class lookup through its name,
      // so view-model classes are matched without being loaded up front.
      return LazyClassKeyMap.<Boolean>of(mapOfClassOfAndBooleanBuilder());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns a new builder; each ViewModelC built from it is independent.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment gets a builder carrying all three parent components.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views attached to this activity get components that can reach singletons but contain no
      // bindings of their own.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    ImmutableMap mapOfClassOfAndBooleanBuilder() {
      // Twenty entries, matching the expected size passed to the builder; each key is a view-model
      // class name, and ImmutableMap's build() throws if two keys were equal.
      return ImmutableMap.<String, Boolean>builderWithExpectedSize(20).put(ApplicationStateDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ApplicationStateDebugViewModel_HiltModules.KeyModule.provide()).put(BeaconButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BeaconButtonViewModel_HiltModules.KeyModule.provide()).put(DJIWpmlActionTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DJIWpmlActionTestViewModel_HiltModules.KeyModule.provide()).put(DialogHardwareButtonsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DialogHardwareButtonsViewModel_HiltModules.KeyModule.provide()).put(DownloadViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DownloadViewModel_HiltModules.KeyModule.provide()).put(FlightLogViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FlightLogViewModel_HiltModules.KeyModule.provide()).put(FlightViewModelDJI_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FlightViewModelDJI_HiltModules.KeyModule.provide()).put(FlightViewModelMavlink_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FlightViewModelMavlink_HiltModules.KeyModule.provide()).put(GimbalControlButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GimbalControlButtonViewModel_HiltModules.KeyModule.provide()).put(GimbalDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GimbalDebugViewModel_HiltModules.KeyModule.provide()).put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide()).put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainViewModel_HiltModules.KeyModule.provide()).put(MapsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MapsViewModel_HiltModules.KeyModule.provide()).put(MavlinkSafetyParametersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MavlinkSafetyParametersViewModel_HiltModules.KeyModule.provide()).put(MissionControlViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MissionControlViewModel_HiltModules.KeyModule.provide()).put(MissionStopButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MissionStopButtonViewModel_HiltModules.KeyModule.provide()).put(ProgressViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProgressViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(TokensDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TokensDebugViewModel_HiltModules.KeyModule.provide()).put(UploadViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UploadViewModel_HiltModules.KeyModule.provide()).build();
    }

    private AboutActivity injectAboutActivity2(AboutActivity instance) {
      // The activity field receives the cached SettingsCheckUtil, the same instance used
      // throughout the graph.
      AboutActivity_MembersInjector.injectSettingsCheckUtil(instance, singletonCImpl.settingsCheckUtilProvider.get());
      return instance;
    }
  }

  /**
   * Needs both SavedStateHandle and ViewModelLifecycle before build(); Hilt builds one such
   * component for each view model it creates.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Throws NullPointerException on a null handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Throws NullPointerException on a null lifecycle.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both checks throw IllegalStateException; the handle is checked first, so a builder missing
      // both reports SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * View-model component: holds providers for all twenty view models plus one component-scoped
   * DownloadProjectManager, drawing everything else from the singleton component.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Kept as a field because FlightViewModelDJI (case 6) and ProgressViewModel (case 16) read it
     * when they are constructed.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * The twenty view-model providers are unwrapped, so each get() constructs a new view model;
     * reuse across configuration changes comes from wherever the caller keeps the instance, not
     * from caching here.
     */
    Provider<ApplicationStateDebugViewModel> applicationStateDebugViewModelProvider;

    Provider<BeaconButtonViewModel> beaconButtonViewModelProvider;

    Provider<DJIWpmlActionTestViewModel> dJIWpmlActionTestViewModelProvider;

    Provider<DialogHardwareButtonsViewModel> dialogHardwareButtonsViewModelProvider;

    Provider<DownloadViewModel> downloadViewModelProvider;

    Provider<FlightLogViewModel> flightLogViewModelProvider;

    Provider<FlightViewModelDJI> flightViewModelDJIProvider;

    Provider<FlightViewModelMavlink> flightViewModelMavlinkProvider;

    Provider<GimbalControlButtonViewModel> gimbalControlButtonViewModelProvider;

    Provider<GimbalDebugViewModel> gimbalDebugViewModelProvider;

    Provider<LoginViewModel> loginViewModelProvider;

    Provider<MainViewModel> mainViewModelProvider;

    Provider<MapsViewModel> mapsViewModelProvider;

    Provider<MavlinkSafetyParametersViewModel> mavlinkSafetyParametersViewModelProvider;

    Provider<MissionControlViewModel> missionControlViewModelProvider;

    Provider<MissionStopButtonViewModel> missionStopButtonViewModelProvider;

    Provider<ProgressViewModel> progressViewModelProvider;

    Provider<SettingsViewModel> settingsViewModelProvider;

    Provider<TokensDebugViewModel> tokensDebugViewModelProvider;

    Provider<UploadViewModel> uploadViewModelProvider;

    /**
     * DoubleCheck-wrapped within this component only, so every taskFactory() call inside one
     * ViewModelC shares a DownloadProjectManager, while another ViewModelC gets its own.
     */
    Provider<DownloadProjectManager> downloadProjectManagerProvider;

    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // The lifecycle parameter is passed on to initialize; only the handle is stored as a field.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    LogUploader logUploader() {
      // Returns a new LogUploader per call; MainViewModel (case 11) is its only user here.
      return new LogUploader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideWorkManagerProvider.get());
    }

    UpdateChecker updateChecker() {
      // New per call; uses the main ApiService, so it can build the authenticated HTTP stack if
      // that does not exist yet.
      return new UpdateChecker(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());
    }

    TaskFactory taskFactory() {
      // New per call, combining the component-scoped DownloadProjectManager with the singleton
      // media manager, WorkManager and main dispatcher.
      return new TaskFactory(downloadProjectManagerProvider.get(), singletonCImpl.droneMediaManager(), singletonCImpl.provideWorkManagerProvider.get(), singletonCImpl.provideMainDispatcherProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Providers are created in case-id order; only the DownloadProjectManager line below is
      // wrapped for caching.
      this.applicationStateDebugViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.beaconButtonViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.dJIWpmlActionTestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.dialogHardwareButtonsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.downloadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.flightLogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.flightViewModelDJIProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.flightViewModelMavlinkProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.gimbalControlButtonViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.gimbalDebugViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mapsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.mavlinkSafetyParametersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.missionControlViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.missionStopButtonViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.progressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      // Id 17 sits between the view-model ids; case 16 (ProgressViewModel) reaches it through
      // taskFactory().
      this.downloadProjectManagerProvider = DoubleCheck.provider(new SwitchingProvider<DownloadProjectManager>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17));
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.tokensDebugViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.uploadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Same lazy class-name lookup as the key map in ActivityCImpl, but the values are the
      // providers that construct each view model.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(mapOfClassOfAndProviderOfViewModelBuilder());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty: no view model here is created through an assisted factory.
      return ImmutableMap.<Class<?>, Object>of();
    }

    ImmutableMap mapOfClassOfAndProviderOfViewModelBuilder() {
      // Keys must be the same class names as in the activity's key map; a view model listed in one
      // map but not the other is either unknown to the factory or has no provider.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(20).put(ApplicationStateDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) applicationStateDebugViewModelProvider)).put(BeaconButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) beaconButtonViewModelProvider)).put(DJIWpmlActionTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dJIWpmlActionTestViewModelProvider)).put(DialogHardwareButtonsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dialogHardwareButtonsViewModelProvider)).put(DownloadViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) downloadViewModelProvider)).put(FlightLogViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) flightLogViewModelProvider)).put(FlightViewModelDJI_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) flightViewModelDJIProvider)).put(FlightViewModelMavlink_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) flightViewModelMavlinkProvider)).put(GimbalControlButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gimbalControlButtonViewModelProvider)).put(GimbalDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gimbalDebugViewModelProvider)).put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginViewModelProvider)).put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainViewModelProvider)).put(MapsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mapsViewModelProvider)).put(MavlinkSafetyParametersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mavlinkSafetyParametersViewModelProvider)).put(MissionControlViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) missionControlViewModelProvider)).put(MissionStopButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) missionStopButtonViewModelProvider)).put(ProgressViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) progressViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(TokensDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) tokensDebugViewModelProvider)).put(UploadViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) uploadViewModelProvider)).build();
    }

    /**
     * Switching provider for this component; it carries all three component references so cases
     * can reach singletons, retained state and the view-model component's own helpers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // As in the singleton switch, a case builds afresh on every call; only id 17 is cached by
        // its wrapper.
        switch (id) {
          case 0: // ch.linia.liniaair.ui.components.debug.ApplicationStateDebugViewModel
          // Receives the singleton FlightMissionManager, so the debug screen observes the same
          // mission state as the flight screens.
          return (T) new ApplicationStateDebugViewModel(singletonCImpl.flightMissionManagerProvider.get(), singletonCImpl.droneMissionManager(), singletonCImpl.calibrationStateHolderProvider.get());

          case 1: // ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButtonViewModel
          return (T) new BeaconButtonViewModel(singletonCImpl.droneManager(), singletonCImpl.flightMissionManagerProvider.get());

          case 2: // ch.linia.liniaair.ui.components.debug.DJIWpmlActionTestViewModel
          // Takes the concrete MissionGeneratorDJI (45) rather than the missionGenerator()
          // accessor.
          return (T) new DJIWpmlActionTestViewModel(singletonCImpl.missionGeneratorDJIProvider.get(), singletonCImpl.droneMissionManager(), singletonCImpl.flightMissionManagerProvider.get(), singletonCImpl.flightLogger());

          case 3: // ch.linia.liniaair.ui.components.DialogHardwareButtonsViewModel
          // Only dependency is the controllerManager() accessor.
          return (T) new DialogHardwareButtonsViewModel(singletonCImpl.controllerManager());

          case 4: // ch.linia.liniaair.download.DownloadViewModel
          // Reads the singleton ProjectRepository, which the first call builds together with
          // CloudDataManager and its three HTTP stacks.
          return (T) new DownloadViewModel(singletonCImpl.projectRepositoryProvider.get(), singletonCImpl.provideIoDispatcherProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // ch.linia.liniaair.ui.components.FlightLogViewModel
          // Shares the logger chosen by the flightLogger() accessor with the flight stack.
          return (T) new FlightLogViewModel(singletonCImpl.flightLogger());

          case 6: // ch.linia.liniaair.flight.flightFragment.FlightViewModelDJI
          // Fourteen arguments mixing concrete DJI singletons, accessor results and this
          // component's SavedStateHandle, so state saved through that handle belongs to this one
          // view model.
          return (T) new FlightViewModelDJI(singletonCImpl.flightMissionManagerProvider.get(), singletonCImpl.droneManagerDJIProvider.get(), singletonCImpl.dronePayloadManagerDJIProvider.get(), singletonCImpl.flightTrackerDJIProvider.get(), singletonCImpl.flightLoggerDJIProvider.get(), singletonCImpl.missionRepositoryProvider.get(), singletonCImpl.manualCalibrationManagerProvider.get(), singletonCImpl.lidarBasedCalibrationManagerProvider.get(), singletonCImpl.provideIoDispatcherProvider.get(), singletonCImpl.provideDefaultDispatcherProvider.get(), viewModelCImpl.savedStateHandle, singletonCImpl.controllerManager(), singletonCImpl.droneMissionManager(), singletonCImpl.cameraCalibrationManagerProvider.get());

          case 7: // ch.linia.liniaair.flight.flightFragment.FlightViewModelMavlink
          // Twelve arguments; the payload manager comes from the uncached provider, so every
          // FlightViewModelMavlink holds a separate DronePayloadManagerMAVLink.
          return (T) new FlightViewModelMavlink(singletonCImpl.flightLogger(), singletonCImpl.flightTracker(), singletonCImpl.droneManagerMAVLinkProvider.get(), singletonCImpl.dronePayloadManagerMAVLinkProvider.get(), singletonCImpl.provideIoDispatcherProvider.get(), singletonCImpl.provideDefaultDispatcherProvider.get(), singletonCImpl.missionRepositoryProvider.get(), singletonCImpl.manualCalibrationManagerProvider.get(), singletonCImpl.lidarBasedCalibrationManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.controllerManagerMAVLinkProvider.get(), singletonCImpl.droneMissionManager());

          case 8: // ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButtonViewModel
          // Gets the payload manager through the accessor, which may resolve to the uncached
          // MAVLink provider.
          return (T) new GimbalControlButtonViewModel(singletonCImpl.dronePayloadManager(), singletonCImpl.flightMissionManagerProvider.get());

          case 9: // ch.linia.liniaair.ui.components.debug.GimbalDebugViewModel
          // Same accessor as case 8; the two view models share a payload manager only if the
          // module's result is a cached object.
          return (T) new GimbalDebugViewModel(singletonCImpl.dronePayloadManager());

          case 10: // ch.linia.liniaair.login.LoginViewModel
          // Receives the singleton LINIAAuthentification; its first build also builds the
          // ApiService through the DelegateFactory.
          return (T) new LoginViewModel(singletonCImpl.provideIoDispatcherProvider.get(), singletonCImpl.lINIAAuthentificationProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.userDao());

          case 11: // ch.linia.liniaair.main.MainViewModel
          // Ten arguments, two of them (LogUploader and UpdateChecker) newly constructed for this
          // view model.
          return (T) new MainViewModel(singletonCImpl.missionRepositoryProvider.get(), singletonCImpl.flightMissionManagerProvider.get(), viewModelCImpl.logUploader(), viewModelCImpl.updateChecker(), singletonCImpl.droneRegistration(), singletonCImpl.droneManager(), singletonCImpl.provideDefaultDispatcherProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.userDao(), singletonCImpl.settingsCheckUtilProvider.get());

          case 12: // ch.linia.liniaair.maps.MapsViewModel
          // Map screen reads missions, location state and settings from the singleton graph.
          return (T) new MapsViewModel(singletonCImpl.missionRepositoryProvider.get(), singletonCImpl.locationState(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.settingsCheckUtilProvider.get());

          case 13: // ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersViewModel
          // Takes the concrete DroneManagerMAVLink, not the droneManager() accessor.
          return (T) new MavlinkSafetyParametersViewModel(singletonCImpl.droneManagerMAVLinkProvider.get());

          case 14: // ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel
          // Five dependencies, three of them from accessor methods.
          return (T) new MissionControlViewModel(singletonCImpl.flightMissionManagerProvider.get(), singletonCImpl.droneManager(), singletonCImpl.settingsCheckUtilProvider.get(), singletonCImpl.controllerManager(), singletonCImpl.locationState());

          case 15: // ch.linia.liniaair.ui.components.mission_control.stop_button.MissionStopButtonViewModel
          // Only needs the singleton FlightMissionManager.
          return (T) new MissionStopButtonViewModel(singletonCImpl.flightMissionManagerProvider.get());

          case 16: // ch.linia.liniaair.progress.ProgressViewModel
          // Gets this component's SavedStateHandle and a new TaskFactory that wraps the
          // component-scoped DownloadProjectManager.
          return (T) new ProgressViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.taskFactory(), singletonCImpl.provideIoDispatcherProvider.get());

          case 17: // ch.linia.liniaair.data.DownloadProjectManager
          // Five dependencies from the singleton graph; built once per ViewModelC by the wrapper
          // from initialize.
          return (T) new DownloadProjectManager(singletonCImpl.projectRepositoryProvider.get(), singletonCImpl.cloudDataManagerProvider.get(), singletonCImpl.missionRepositoryProvider.get(), singletonCImpl.userDao(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // ch.linia.liniaair.settings.SettingsViewModel
          // The only view model receiving AirdataApiService, which runs over the client built
          // without the authentication provider.
          return (T) new SettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.userDao(), singletonCImpl.provideIoDispatcherProvider.get(), singletonCImpl.provideApiServiceAirdataProvider.get(), singletonCImpl.droneManager());

          case 19: // ch.linia.liniaair.ui.components.debug.TokensDebugViewModel
          // Needs only the user DAO.
          return (T) new TokensDebugViewModel(singletonCImpl.userDao());

          case 20: // ch.linia.liniaair.upload.UploadViewModel
          // Seven arguments, including the droneMediaManager() accessor whose MAVLink side is
          // uncached.
          return (T) new UploadViewModel(singletonCImpl.droneMediaManager(), singletonCImpl.sDcardFilesRepositoryProvider.get(), singletonCImpl.upDownFilesRepositoryProvider.get(), singletonCImpl.provideWorkManagerProvider.get(), singletonCImpl.provideIoDispatcherProvider.get(), singletonCImpl.provideDefaultDispatcherProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only for ids outside 0 to 20.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the View, then builds a ViewCImpl tied to the singleton, retained and activity
   * components.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Throws NullPointerException on a null view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Throws IllegalStateException if view(...) was not called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * View component: sets fields on custom widgets from singletons and defines no bindings of its
   * own.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityCImpl = activityCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectLINIAManualFocusWidget(LINIAManualFocusWidget lINIAManualFocusWidget) {
      // Delegates to the private helper, which sets two fields.
      injectLINIAManualFocusWidget2(lINIAManualFocusWidget);
    }

    @Override
    public void injectFlightAttitudeWidget(FlightAttitudeWidget flightAttitudeWidget) {
      // Delegates to the private helper, which sets one field.
      injectFlightAttitudeWidget2(flightAttitudeWidget);
    }

    private LINIAManualFocusWidget injectLINIAManualFocusWidget2(LINIAManualFocusWidget instance) {
      // The widget gets the cached DronePayloadManagerDJI and DroneManagerDJI, the same objects
      // the DJI flight view model uses.
      LINIAManualFocusWidget_MembersInjector.injectPayloadManager(instance, singletonCImpl.dronePayloadManagerDJIProvider.get());
      LINIAManualFocusWidget_MembersInjector.injectDroneManagerDJI(instance, singletonCImpl.droneManagerDJIProvider.get());
      return instance;
    }

    private FlightAttitudeWidget injectFlightAttitudeWidget2(FlightAttitudeWidget instance) {
      // Gets the concrete DroneManagerMAVLink, not the droneManager() accessor.
      FlightAttitudeWidget_MembersInjector.injectDroneManager(instance, singletonCImpl.droneManagerMAVLinkProvider.get());
      return instance;
    }
  }

  /**
   * Collects the Fragment, then builds a FragmentCImpl that also knows the activity component.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Throws NullPointerException on a null fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment(...) was not called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment component: sets fields on fragments, passes view-model factory requests to the
   * activity, and builds view components scoped to a fragment.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Empty body: no fields are set on DownloadFragment.
     */
    @Override
    public void injectDownloadFragment(DownloadFragment downloadFragment) {
    }

    @Override
    public void injectFlightFragmentDJI(FlightFragmentDJI flightFragmentDJI) {
      // Delegates to the helper, which sets only SettingsCheckUtil.
      injectFlightFragmentDJI2(flightFragmentDJI);
    }

    @Override
    public void injectFlightFragmentMAVLink(FlightFragmentMAVLink flightFragmentMAVLink) {
      injectFlightFragmentMAVLink2(flightFragmentMAVLink);
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
    }

    @Override
    public void injectMainFragment(MainFragment mainFragment) {
      injectMainFragment2(mainFragment);
    }

    @Override
    public void injectMapsFragment(MapsFragment mapsFragment) {
    }

    @Override
    public void injectProgressDialogFragment(ProgressDialogFragment progressDialogFragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    @Override
    public void injectSettingsButtonsFragmentDJI(
        SettingsButtonsFragmentDJI settingsButtonsFragmentDJI) {
      injectSettingsButtonsFragmentDJI2(settingsButtonsFragmentDJI);
    }

    @Override
    public void injectSettingsButtonsFragmentMAVLink(
        SettingsButtonsFragmentMAVLink settingsButtonsFragmentMAVLink) {
      injectSettingsButtonsFragmentMAVLink2(settingsButtonsFragmentMAVLink);
    }

    @Override
    public void injectFilePickerPreferenceDialogFragment(
        FilePickerPreferenceDialogFragment filePickerPreferenceDialogFragment) {
      injectFilePickerPreferenceDialogFragment2(filePickerPreferenceDialogFragment);
    }

    @Override
    public void injectSettingsDroneFragmentDJI(SettingsDroneFragmentDJI settingsDroneFragmentDJI) {
      injectSettingsDroneFragmentDJI2(settingsDroneFragmentDJI);
    }

    @Override
    public void injectSettingsDroneFragmentMAVLink(
        SettingsDroneFragmentMAVLink settingsDroneFragmentMAVLink) {
    }

    @Override
    public void injectUploadFragment(UploadFragment uploadFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Reuses the activity's factory inputs, so fragments resolve view models from the same key
      // set and retained component as their activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Views inside this fragment get a component that carries the fragment as well as its
      // parents.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private FlightFragmentDJI injectFlightFragmentDJI2(FlightFragmentDJI instance) {
      // The two flight fragments share one injector class and receive the same SettingsCheckUtil.
      FlightFragment_MembersInjector.injectSettingsCheckUtil(instance, singletonCImpl.settingsCheckUtilProvider.get());
      return instance;
    }

    private FlightFragmentMAVLink injectFlightFragmentMAVLink2(FlightFragmentMAVLink instance) {
      FlightFragment_MembersInjector.injectSettingsCheckUtil(instance, singletonCImpl.settingsCheckUtilProvider.get());
      return instance;
    }

    private MainFragment injectMainFragment2(MainFragment instance) {
      MainFragment_MembersInjector.injectSettingsCheckUtil(instance, singletonCImpl.settingsCheckUtilProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectSettingsCheckUtil(instance, singletonCImpl.settingsCheckUtilProvider.get());
      return instance;
    }

    private SettingsButtonsFragmentDJI injectSettingsButtonsFragmentDJI2(
        SettingsButtonsFragmentDJI instance) {
      // Sets the cached ControllerManagerDJI, the same instance DronePayloadManagerDJI uses.
      SettingsButtonsFragmentDJI_MembersInjector.injectControllerManagerDJI(instance, singletonCImpl.controllerManagerDJIProvider.get());
      return instance;
    }

    private SettingsButtonsFragmentMAVLink injectSettingsButtonsFragmentMAVLink2(
        SettingsButtonsFragmentMAVLink instance) {
      // Sets the cached ControllerManagerMAVLink, the same instance the hardware-button server was
      // built with during App injection.
      SettingsButtonsFragmentMAVLink_MembersInjector.injectControllerManager(instance, singletonCImpl.controllerManagerMAVLinkProvider.get());
      return instance;
    }

    private FilePickerPreferenceDialogFragment injectFilePickerPreferenceDialogFragment2(
        FilePickerPreferenceDialogFragment instance) {
      // Sets the cached CameraCalibrationManager, whose first build pulls in the DroneManagerDJI
      // and DronePayloadManagerDJI chain.
      FilePickerPreferenceDialogFragment_MembersInjector.injectCameraCalibrationManager(instance, singletonCImpl.cameraCalibrationManagerProvider.get());
      return instance;
    }

    private SettingsDroneFragmentDJI injectSettingsDroneFragmentDJI2(
        SettingsDroneFragmentDJI instance) {
      // Sets the cached DronePayloadManagerDJI shared with the flight view model and the focus
      // widget.
      SettingsDroneFragmentDJI_MembersInjector.injectPayloadManager(instance, singletonCImpl.dronePayloadManagerDJIProvider.get());
      return instance;
    }
  }

  /**
   * Collects the View, then builds a ViewWithFragmentCImpl holding all four parent components.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Throws NullPointerException on a null view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view(...) was not called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds references to its four parents and declares no bindings or injection methods in this
   * class.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }
}
