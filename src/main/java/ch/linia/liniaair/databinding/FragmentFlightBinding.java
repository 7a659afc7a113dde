/*
 * Wraps the flight-screen layout, whose root is a DrawerLayout, in an object that holds typed,
 * final references to its views, so callers reach them as fields instead of looking them up by id
 * each time. Both inflate methods inflate R.layout.fragment_flight and hand the root view to bind.
 * bind looks up every required view in a fixed order, wraps the nested flight_buttons view in its
 * own FlightButtonsBinding, and passes everything to the private constructor. An instance cannot
 * change once built, and getRoot and the public rootView field return the same DrawerLayout. If
 * any required id is absent, bind throws a NullPointerException naming the first missing id, so a
 * partly filled binding is never returned.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;
import ch.linia.liniaair.customwidgets.LINIAManualFocusWidget;
import ch.linia.liniaair.flight.view.PayloadWidgetView;

import com.google.android.material.button.MaterialButton;

import dji.v5.ux.cameracore.widget.autoexposurelock.AutoExposureLockWidget;
import dji.v5.ux.cameracore.widget.cameracontrols.CameraControlsWidget;
import dji.v5.ux.cameracore.widget.cameracontrols.exposuresettings.ExposureSettingsPanel;
import dji.v5.ux.cameracore.widget.cameracontrols.lenscontrol.LensControlWidget;
import dji.v5.ux.cameracore.widget.focusexposureswitch.FocusExposureSwitchWidget;
import dji.v5.ux.cameracore.widget.focusmode.FocusModeWidget;
import dji.v5.ux.cameracore.widget.fpvinteraction.FPVInteractionWidget;
import dji.v5.ux.core.panel.systemstatus.SystemStatusListPanelWidget;
import dji.v5.ux.core.panel.topbar.TopBarPanelWidget;
import dji.v5.ux.core.widget.fpv.FPVWidget;
import dji.v5.ux.core.widget.hsi.HorizontalSituationIndicatorWidget;
import dji.v5.ux.core.widget.hsi.PrimaryFlightDisplayWidget;
import dji.v5.ux.core.widget.remainingflighttime.RemainingFlightTimeWidget;
import dji.v5.ux.core.widget.setting.SettingPanelWidget;
import dji.v5.ux.gimbal.GimbalFineTuneWidget;
import dji.v5.ux.training.simulatorcontrol.SimulatorControlWidget;
import dji.v5.ux.visualcamera.aperture.CameraConfigApertureWidget;
import dji.v5.ux.visualcamera.ev.CameraConfigEVWidget;
import dji.v5.ux.visualcamera.iso.CameraConfigISOAndEIWidget;
import dji.v5.ux.visualcamera.shutter.CameraConfigShutterWidget;
import dji.v5.ux.visualcamera.storage.CameraConfigStorageWidget;
import dji.v5.ux.visualcamera.zoom.FocalZoomWidget;

/**
 * Implements ViewBinding so that code written against that interface can call getRoot without
 * knowing this layout. All fields are public final and set once in the constructor, so holders of
 * a binding see a fixed set of views for its whole life.
 */
public final class FragmentFlightBinding implements ViewBinding {
  /**
   * Private copy of the root returned by getRoot. It holds the same DrawerLayout object as the
   * public rootView field, because bind passes that one view to both constructor parameters.
   */
  @NonNull
  private final DrawerLayout rootView_;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final View cameraConfigBackground;

  @NonNull
  public final ComposeView debugMenuButton;

  @NonNull
  public final ComposeView droppedPinLocationPanel;

  /**
   * Holds a binding built over the flight_buttons view rather than the view itself. The children
   * of that nested layout are reached through this object, not through fields of this class.
   */
  @NonNull
  public final FlightButtonsBinding flightButtons;

  @NonNull
  public final FrameLayout fpvHolder;

  @NonNull
  public final ConstraintLayout fragmentCameraBar;

  @NonNull
  public final TextView imageName;

  @NonNull
  public final View mainCameraClickArea;

  @NonNull
  public final SettingPanelWidget manualRightNavSetting;

  @NonNull
  public final FragmentContainerView mapsFragment;

  @NonNull
  public final MaterialButton measureRingValueButton;

  @NonNull
  public final TextView missionProgress;

  /**
   * Declared here among the alphabetically ordered fields, but passed as the second-to-last
   * constructor argument. Field order and parameter order differ for this field and
   * recordRegistrationImagesButton, so read the constructor signature before adding or moving a
   * parameter.
   */
  @NonNull
  public final MaterialButton muteButton;

  @NonNull
  public final ExposureSettingsPanel panelCameraControlsExposureSettings;

  @NonNull
  public final TopBarPanelWidget panelTopBar;

  @NonNull
  public final FrameLayout payloadHolder;

  @NonNull
  public final PayloadWidgetView payloadWidgetView;

  @NonNull
  public final FPVWidget primaryCamera;

  @NonNull
  public final MaterialButton recordRegistrationImagesButton;

  /**
   * Public handle on the root DrawerLayout. It is the same object that getRoot returns, so either
   * one can be used to open or close the drawer.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final ImageButton secondaryArrowBack;

  @NonNull
  public final ImageButton secondaryArrowDown;

  @NonNull
  public final ImageButton secondaryArrowFront;

  @NonNull
  public final ImageButton secondaryArrowLeft;

  @NonNull
  public final ImageButton secondaryArrowRight;

  @NonNull
  public final ImageButton secondaryArrowUp;

  @NonNull
  public final ConstraintLayout secondaryArrows;

  @NonNull
  public final FPVWidget secondaryCamera;

  @NonNull
  public final View secondaryCameraClickArea;

  @NonNull
  public final GimbalFineTuneWidget settingMenuGimbalFineTune;

  @NonNull
  public final AutoExposureLockWidget widgetAutoExposureLock;

  @NonNull
  public final CameraConfigApertureWidget widgetCameraConfigAperture;

  @NonNull
  public final CameraConfigEVWidget widgetCameraConfigEv;

  @NonNull
  public final CameraConfigISOAndEIWidget widgetCameraConfigIsoAndEi;

  @NonNull
  public final CameraConfigShutterWidget widgetCameraConfigShutter;

  @NonNull
  public final CameraConfigStorageWidget widgetCameraConfigStorage;

  @NonNull
  public final CameraControlsWidget widgetCameraControls;

  @NonNull
  public final FocalZoomWidget widgetFocalZoom;

  @NonNull
  public final FocusExposureSwitchWidget widgetFocusExposureSwitch;

  @NonNull
  public final FocusModeWidget widgetFocusMode;

  @NonNull
  public final PrimaryFlightDisplayWidget widgetFpvFlightDisplayWidget;

  @NonNull
  public final FPVInteractionWidget widgetFpvInteraction;

  @NonNull
  public final HorizontalSituationIndicatorWidget widgetHorizontalSituationIndicator;

  @NonNull
  public final LensControlWidget widgetLensControl;

  @NonNull
  public final LINIAManualFocusWidget widgetManualFocus;

  @NonNull
  public final SystemStatusListPanelWidget widgetPanelSystemStatusList;

  @NonNull
  public final RemainingFlightTimeWidget widgetRemainingFlightTime;

  @NonNull
  public final SimulatorControlWidget widgetSimulatorControl;

  /**
   * Private, so bind is the only way to get an instance, and it only calls this after every lookup
   * succeeded. The parameters are positional, and several share a type (four MaterialButtons, six
   * ImageButtons, three plain Views, two FPVWidgets). A swapped argument would still compile but
   * wire the wrong view into a field. Any change to this list must be mirrored in the call at the
   * end of bind.
   */
  private FragmentFlightBinding(@NonNull DrawerLayout rootView_, @NonNull MaterialButton back,
      @NonNull View cameraConfigBackground, @NonNull ComposeView debugMenuButton,
      @NonNull ComposeView droppedPinLocationPanel, @NonNull FlightButtonsBinding flightButtons,
      @NonNull FrameLayout fpvHolder, @NonNull ConstraintLayout fragmentCameraBar,
      @NonNull TextView imageName, @NonNull View mainCameraClickArea,
      @NonNull SettingPanelWidget manualRightNavSetting, @NonNull FragmentContainerView mapsFragment,
      @NonNull MaterialButton measureRingValueButton, @NonNull TextView missionProgress,
      @NonNull ExposureSettingsPanel panelCameraControlsExposureSettings,
      @NonNull TopBarPanelWidget panelTopBar, @NonNull FrameLayout payloadHolder,
      @NonNull PayloadWidgetView payloadWidgetView, @NonNull FPVWidget primaryCamera,
      @NonNull DrawerLayout rootView, @NonNull ImageButton secondaryArrowBack,
      @NonNull ImageButton secondaryArrowDown, @NonNull ImageButton secondaryArrowFront,
      @NonNull ImageButton secondaryArrowLeft, @NonNull ImageButton secondaryArrowRight,
      @NonNull ImageButton secondaryArrowUp, @NonNull ConstraintLayout secondaryArrows,
      @NonNull FPVWidget secondaryCamera, @NonNull View secondaryCameraClickArea,
      @NonNull GimbalFineTuneWidget settingMenuGimbalFineTune,
      @NonNull AutoExposureLockWidget widgetAutoExposureLock,
      @NonNull CameraConfigApertureWidget widgetCameraConfigAperture,
      @NonNull CameraConfigEVWidget widgetCameraConfigEv,
      @NonNull CameraConfigISOAndEIWidget widgetCameraConfigIsoAndEi,
      @NonNull CameraConfigShutterWidget widgetCameraConfigShutter,
      @NonNull CameraConfigStorageWidget widgetCameraConfigStorage,
      @NonNull CameraControlsWidget widgetCameraControls, @NonNull FocalZoomWidget widgetFocalZoom,
      @NonNull FocusExposureSwitchWidget widgetFocusExposureSwitch,
      @NonNull FocusModeWidget widgetFocusMode,
      @NonNull PrimaryFlightDisplayWidget widgetFpvFlightDisplayWidget,
      @NonNull FPVInteractionWidget widgetFpvInteraction,
      @NonNull HorizontalSituationIndicatorWidget widgetHorizontalSituationIndicator,
      @NonNull LensControlWidget widgetLensControl,
      @NonNull LINIAManualFocusWidget widgetManualFocus,
      @NonNull SystemStatusListPanelWidget widgetPanelSystemStatusList,
      @NonNull RemainingFlightTimeWidget widgetRemainingFlightTime,
      @NonNull SimulatorControlWidget widgetSimulatorControl, @NonNull MaterialButton muteButton,
      @NonNull MaterialButton recordRegistrationImagesButton) {
    // Stores each argument without checking it, relying on bind to have rejected nulls already.
    // Each field is final, so this constructor is the single place where a field can be assigned.
    this.rootView_ = rootView_;
    this.back = back;
    this.cameraConfigBackground = cameraConfigBackground;
    this.debugMenuButton = debugMenuButton;
    this.droppedPinLocationPanel = droppedPinLocationPanel;
    this.flightButtons = flightButtons;
    this.fpvHolder = fpvHolder;
    this.fragmentCameraBar = fragmentCameraBar;
    this.imageName = imageName;
    this.mainCameraClickArea = mainCameraClickArea;
    this.manualRightNavSetting = manualRightNavSetting;
    this.mapsFragment = mapsFragment;
    this.measureRingValueButton = measureRingValueButton;
    this.missionProgress = missionProgress;
    this.panelCameraControlsExposureSettings = panelCameraControlsExposureSettings;
    this.panelTopBar = panelTopBar;
    this.payloadHolder = payloadHolder;
    this.payloadWidgetView = payloadWidgetView;
    this.primaryCamera = primaryCamera;
    this.rootView = rootView;
    this.secondaryArrowBack = secondaryArrowBack;
    this.secondaryArrowDown = secondaryArrowDown;
    this.secondaryArrowFront = secondaryArrowFront;
    this.secondaryArrowLeft = secondaryArrowLeft;
    this.secondaryArrowRight = secondaryArrowRight;
    this.secondaryArrowUp = secondaryArrowUp;
    this.secondaryArrows = secondaryArrows;
    this.secondaryCamera = secondaryCamera;
    this.secondaryCameraClickArea = secondaryCameraClickArea;
    this.settingMenuGimbalFineTune = settingMenuGimbalFineTune;
    this.widgetAutoExposureLock = widgetAutoExposureLock;
    this.widgetCameraConfigAperture = widgetCameraConfigAperture;
    this.widgetCameraConfigEv = widgetCameraConfigEv;
    this.widgetCameraConfigIsoAndEi = widgetCameraConfigIsoAndEi;
    this.widgetCameraConfigShutter = widgetCameraConfigShutter;
    this.widgetCameraConfigStorage = widgetCameraConfigStorage;
    this.widgetCameraControls = widgetCameraControls;
    this.widgetFocalZoom = widgetFocalZoom;
    this.widgetFocusExposureSwitch = widgetFocusExposureSwitch;
    this.widgetFocusMode = widgetFocusMode;
    this.widgetFpvFlightDisplayWidget = widgetFpvFlightDisplayWidget;
    this.widgetFpvInteraction = widgetFpvInteraction;
    this.widgetHorizontalSituationIndicator = widgetHorizontalSituationIndicator;
    this.widgetLensControl = widgetLensControl;
    this.widgetManualFocus = widgetManualFocus;
    this.widgetPanelSystemStatusList = widgetPanelSystemStatusList;
    this.widgetRemainingFlightTime = widgetRemainingFlightTime;
    this.widgetSimulatorControl = widgetSimulatorControl;
    // The last two parameters are stored last, matching their position in the signature rather
    // than their place in the field list above.
    this.muteButton = muteButton;
    this.recordRegistrationImagesButton = recordRegistrationImagesButton;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Never null for an instance from bind, because bind casts the root to DrawerLayout before
    // constructing.
    return rootView_;
  }

  @NonNull
  public static FragmentFlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. The inflater then has no parent from which to build the root's layout
    // params, so the caller must attach the root and supply params itself.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the parent is
   * dereferenced directly in that case. When attachToParent is false, parent is used only to build
   * the root's layout params.
   */
  @NonNull
  public static FragmentFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even if the caller asked to attach. With
    // attachToRoot true, LayoutInflater would return the parent instead of the layout root, and
    // bind needs the layout root. Attaching is therefore done by hand below.
    View root = inflater.inflate(R.layout.fragment_flight, parent, false);
    if (attachToParent) {
      // Adds the already inflated root, which carries layout params derived from this same parent,
      // so it is laid out as if inflated in place.
      parent.addView(root);
    }
    // Any missing view makes bind throw. In the attach case the root has already been added to the
    // parent by then and stays there.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of the fragment_flight layout. It must be a
   * DrawerLayout, and every id checked below must be present with the class declared for it. On
   * success every field of the result is non-null.
   */
  @NonNull
  public static FragmentFlightBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.back;
      // The result type is taken from the variable being assigned. A view that exists under this
      // id but has another class fails with a ClassCastException at the assignment, not with the
      // missing-view message below.
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.camera_config_background;
      View cameraConfigBackground = ViewBindings.findChildViewById(rootView, id);
      if (cameraConfigBackground == null) {
        break missingId;
      }

      id = R.id.debugMenuButton;
      ComposeView debugMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (debugMenuButton == null) {
        break missingId;
      }

      id = R.id.droppedPinLocationPanel;
      ComposeView droppedPinLocationPanel = ViewBindings.findChildViewById(rootView, id);
      if (droppedPinLocationPanel == null) {
        break missingId;
      }

      id = R.id.flight_buttons;
      // Looked up as a plain View because the view is only wrapped, never stored. A missing
      // flight_buttons view is reported like any other missing id.
      View flightButtons = ViewBindings.findChildViewById(rootView, id);
      if (flightButtons == null) {
        break missingId;
      }
      // Binds the nested layout right away and keeps only the resulting binding. The raw view is
      // not passed to the constructor.
      FlightButtonsBinding bindingFlightButtons = FlightButtonsBinding.bind(flightButtons);

      id = R.id.fpvHolder;
      FrameLayout fpvHolder = ViewBindings.findChildViewById(rootView, id);
      if (fpvHolder == null) {
        break missingId;
      }

      id = R.id.fragment_camera_bar;
      ConstraintLayout fragmentCameraBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCameraBar == null) {
        break missingId;
      }

      id = R.id.imageName;
      TextView imageName = ViewBindings.findChildViewById(rootView, id);
      if (imageName == null) {
        break missingId;
      }

      id = R.id.mainCameraClickArea;
      View mainCameraClickArea = ViewBindings.findChildViewById(rootView, id);
      if (mainCameraClickArea == null) {
        break missingId;
      }

      id = R.id.manual_right_nav_setting;
      SettingPanelWidget manualRightNavSetting = ViewBindings.findChildViewById(rootView, id);
      if (manualRightNavSetting == null) {
        break missingId;
      }

      id = R.id.mapsFragment;
      FragmentContainerView mapsFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapsFragment == null) {
        break missingId;
      }

      id = R.id.measureRingValueButton;
      MaterialButton measureRingValueButton = ViewBindings.findChildViewById(rootView, id);
      if (measureRingValueButton == null) {
        break missingId;
      }

      id = R.id.missionProgress;
      TextView missionProgress = ViewBindings.findChildViewById(rootView, id);
      if (missionProgress == null) {
        break missingId;
      }

      id = R.id.panel_camera_controls_exposure_settings;
      ExposureSettingsPanel panelCameraControlsExposureSettings = ViewBindings.findChildViewById(rootView, id);
      if (panelCameraControlsExposureSettings == null) {
        break missingId;
      }

      id = R.id.panel_top_bar;
      TopBarPanelWidget panelTopBar = ViewBindings.findChildViewById(rootView, id);
      if (panelTopBar == null) {
        break missingId;
      }

      id = R.id.payloadHolder;
      FrameLayout payloadHolder = ViewBindings.findChildViewById(rootView, id);
      if (payloadHolder == null) {
        break missingId;
      }

      id = R.id.payloadWidgetView;
      PayloadWidgetView payloadWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (payloadWidgetView == null) {
        break missingId;
      }

      id = R.id.primaryCamera;
      FPVWidget primaryCamera = ViewBindings.findChildViewById(rootView, id);
      if (primaryCamera == null) {
        break missingId;
      }

      // The cast runs only once all earlier lookups have passed. If the root is not a DrawerLayout
      // and one of the ids above is also missing, the caller sees the missing-view
      // NullPointerException rather than a ClassCastException. This local later becomes the public
      // rootView field.
      DrawerLayout rootView_ = (DrawerLayout) rootView;

      // The six secondaryArrow buttons and their secondaryArrows container are each required
      // separately. The first one not found ends the search, and the ones after it are never
      // checked.
      id = R.id.secondaryArrowBack;
      ImageButton secondaryArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (secondaryArrowBack == null) {
        break missingId;
      }

      id = R.id.secondaryArrowDown;
      ImageButton secondaryArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (secondaryArrowDown == null) {
        break missingId;
      }

      id = R.id.secondaryArrowFront;
      ImageButton secondaryArrowFront = ViewBindings.findChildViewById(rootView, id);
      if (secondaryArrowFront == null) {
        break missingId;
      }

      id = R.id.secondaryArrowLeft;
      ImageButton secondaryArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (secondaryArrowLeft == null) {
        break missingId;
      }

      id = R.id.secondaryArrowRight;
      ImageButton secondaryArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (secondaryArrowRight == null) {
        break missingId;
      }

      id = R.id.secondaryArrowUp;
      ImageButton secondaryArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (secondaryArrowUp == null) {
        break missingId;
      }

      id = R.id.secondaryArrows;
      ConstraintLayout secondaryArrows = ViewBindings.findChildViewById(rootView, id);
      if (secondaryArrows == null) {
        break missingId;
      }

      id = R.id.secondaryCamera;
      FPVWidget secondaryCamera = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCamera == null) {
        break missingId;
      }

      id = R.id.secondaryCameraClickArea;
      View secondaryCameraClickArea = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCameraClickArea == null) {
        break missingId;
      }

      id = R.id.setting_menu_gimbal_fine_tune;
      GimbalFineTuneWidget settingMenuGimbalFineTune = ViewBindings.findChildViewById(rootView, id);
      if (settingMenuGimbalFineTune == null) {
        break missingId;
      }

      id = R.id.widget_auto_exposure_lock;
      AutoExposureLockWidget widgetAutoExposureLock = ViewBindings.findChildViewById(rootView, id);
      if (widgetAutoExposureLock == null) {
        break missingId;
      }

      id = R.id.widget_camera_config_aperture;
      CameraConfigApertureWidget widgetCameraConfigAperture = ViewBindings.findChildViewById(rootView, id);
      if (widgetCameraConfigAperture == null) {
        break missingId;
      }

      id = R.id.widget_camera_config_ev;
      CameraConfigEVWidget widgetCameraConfigEv = ViewBindings.findChildViewById(rootView, id);
      if (widgetCameraConfigEv == null) {
        break missingId;
      }

      id = R.id.widget_camera_config_iso_and_ei;
      CameraConfigISOAndEIWidget widgetCameraConfigIsoAndEi = ViewBindings.findChildViewById(rootView, id);
      if (widgetCameraConfigIsoAndEi == null) {
        break missingId;
      }

      id = R.id.widget_camera_config_shutter;
      CameraConfigShutterWidget widgetCameraConfigShutter = ViewBindings.findChildViewById(rootView, id);
      if (widgetCameraConfigShutter == null) {
        break missingId;
      }

      id = R.id.widget_camera_config_storage;
      CameraConfigStorageWidget widgetCameraConfigStorage = ViewBindings.findChildViewById(rootView, id);
      if (widgetCameraConfigStorage == null) {
        break missingId;
      }

      id = R.id.widget_camera_controls;
      CameraControlsWidget widgetCameraControls = ViewBindings.findChildViewById(rootView, id);
      if (widgetCameraControls == null) {
        break missingId;
      }

      id = R.id.widget_focal_zoom;
      FocalZoomWidget widgetFocalZoom = ViewBindings.findChildViewById(rootView, id);
      if (widgetFocalZoom == null) {
        break missingId;
      }

      id = R.id.widget_focus_exposure_switch;
      FocusExposureSwitchWidget widgetFocusExposureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (widgetFocusExposureSwitch == null) {
        break missingId;
      }

      id = R.id.widget_focus_mode;
      FocusModeWidget widgetFocusMode = ViewBindings.findChildViewById(rootView, id);
      if (widgetFocusMode == null) {
        break missingId;
      }

      id = R.id.widget_fpv_flight_display_widget;
      PrimaryFlightDisplayWidget widgetFpvFlightDisplayWidget = ViewBindings.findChildViewById(rootView, id);
      if (widgetFpvFlightDisplayWidget == null) {
        break missingId;
      }

      id = R.id.widget_fpv_interaction;
      FPVInteractionWidget widgetFpvInteraction = ViewBindings.findChildViewById(rootView, id);
      if (widgetFpvInteraction == null) {
        break missingId;
      }

      id = R.id.widget_horizontal_situation_indicator;
      HorizontalSituationIndicatorWidget widgetHorizontalSituationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (widgetHorizontalSituationIndicator == null) {
        break missingId;
      }

      id = R.id.widget_lens_control;
      LensControlWidget widgetLensControl = ViewBindings.findChildViewById(rootView, id);
      if (widgetLensControl == null) {
        break missingId;
      }

      id = R.id.widget_manual_focus;
      LINIAManualFocusWidget widgetManualFocus = ViewBindings.findChildViewById(rootView, id);
      if (widgetManualFocus == null) {
        break missingId;
      }

      id = R.id.widget_panel_system_status_list;
      SystemStatusListPanelWidget widgetPanelSystemStatusList = ViewBindings.findChildViewById(rootView, id);
      if (widgetPanelSystemStatusList == null) {
        break missingId;
      }

      id = R.id.widget_remaining_flight_time;
      RemainingFlightTimeWidget widgetRemainingFlightTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetRemainingFlightTime == null) {
        break missingId;
      }

      id = R.id.widget_simulator_control;
      SimulatorControlWidget widgetSimulatorControl = ViewBindings.findChildViewById(rootView, id);
      if (widgetSimulatorControl == null) {
        break missingId;
      }

      // muteButton and recordRegistrationImagesButton are checked after every other id. A missing
      // one is reported only when all the views before it were found.
      id = R.id.muteButton;
      MaterialButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.recordRegistrationImagesButton;
      MaterialButton recordRegistrationImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (recordRegistrationImagesButton == null) {
        break missingId;
      }

      // The argument cast here becomes the private rootView_ returned by getRoot, and the local
      // rootView_ fills the public rootView parameter. Both refer to the one root view. The
      // remaining arguments follow the constructor's positional order exactly, including the two
      // buttons at the end.
      return new FragmentFlightBinding((DrawerLayout) rootView, back, cameraConfigBackground,
          debugMenuButton, droppedPinLocationPanel, bindingFlightButtons, fpvHolder,
          fragmentCameraBar, imageName, mainCameraClickArea, manualRightNavSetting, mapsFragment,
          measureRingValueButton, missionProgress, panelCameraControlsExposureSettings, panelTopBar,
          payloadHolder, payloadWidgetView, primaryCamera, rootView_, secondaryArrowBack,
          secondaryArrowDown, secondaryArrowFront, secondaryArrowLeft, secondaryArrowRight,
          secondaryArrowUp, secondaryArrows, secondaryCamera, secondaryCameraClickArea,
          settingMenuGimbalFineTune, widgetAutoExposureLock, widgetCameraConfigAperture,
          widgetCameraConfigEv, widgetCameraConfigIsoAndEi, widgetCameraConfigShutter,
          widgetCameraConfigStorage, widgetCameraControls, widgetFocalZoom,
          widgetFocusExposureSwitch, widgetFocusMode, widgetFpvFlightDisplayWidget,
          widgetFpvInteraction, widgetHorizontalSituationIndicator, widgetLensControl,
          widgetManualFocus, widgetPanelSystemStatusList, widgetRemainingFlightTime,
          widgetSimulatorControl, muteButton, recordRegistrationImagesButton);
    }
    // Reached only through a break, so id is the first missing one in lookup order. The numeric id
    // is turned into its full resource name so the message names the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown to the caller as is. Through inflate, the exception reaches whoever inflated the
    // layout, and no binding object exists for the partially found views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
