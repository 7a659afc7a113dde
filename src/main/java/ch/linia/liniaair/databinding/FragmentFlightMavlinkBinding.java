/*
 * Holds direct references to the flight screen's views so callers read fields instead of searching
 * the view tree. The inflate overloads build the tree from the fragment_flight_mavlink layout and
 * pass its root to bind. bind looks up twenty-two ids in a fixed order, wraps the included
 * flight_buttons layout in its own binding, and only then calls the private constructor. An
 * instance therefore exists only when every lookup succeeded; otherwise bind throws and returns
 * nothing.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;
import ch.linia.liniaair.flight.view.FlightAttitudeWidget;

import com.alexvas.rtsp.widget.RtspImageView;
import com.google.android.material.button.MaterialButton;

import dji.v5.ux.core.ui.CenterPointView;

/**
 * Cannot change after construction: every field is final and assigned once in the private
 * constructor. The references stay tied to the one tree that bind received, so a new tree needs a
 * new binding.
 */
public final class FragmentFlightMavlinkBinding implements ViewBinding {
  /**
   * Root of the layout. It is kept private and exposed only through getRoot, and bind casts the
   * view it is given to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView RCconnectionStatus;

  @NonNull
  public final TextView armed;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final TextView batteryStatus;

  @NonNull
  public final CenterPointView centerCrosshair;

  @NonNull
  public final ComposeView debugMenuButton;

  @NonNull
  public final ComposeView droppedPinLocationPanel;

  @NonNull
  public final FlightAttitudeWidget flightAttitudeWidget;

  /**
   * This is not a view but the binding of the included layout found under the id flight_buttons,
   * so the included layout's views are reached through this object's own fields.
   */
  @NonNull
  public final FlightButtonsBinding flightButtons;

  @NonNull
  public final TextView flightMode;

  @NonNull
  public final TextView gpsStatus;

  @NonNull
  public final View mainCameraClickArea;

  @NonNull
  public final FrameLayout mainCameraHolder;

  @NonNull
  public final FragmentContainerView mapsFragment;

  @NonNull
  public final TextView missionProgress;

  @NonNull
  public final RtspImageView rtspStream;

  @NonNull
  public final View secondaryCameraClickArea;

  @NonNull
  public final FrameLayout secondaryCameraHolder;

  @NonNull
  public final TextView statusTextTextView;

  @NonNull
  public final ComposeView takePictureComposeView;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageButton warningIcon;

  /**
   * Private, so bind is the only way to get an instance, and bind has already rejected any null
   * lookup before calling here; the constructor itself only assigns.
   */
  private FragmentFlightMavlinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView RCconnectionStatus, @NonNull TextView armed, @NonNull MaterialButton back,
      @NonNull TextView batteryStatus, @NonNull CenterPointView centerCrosshair,
      @NonNull ComposeView debugMenuButton, @NonNull ComposeView droppedPinLocationPanel,
      @NonNull FlightAttitudeWidget flightAttitudeWidget,
      @NonNull FlightButtonsBinding flightButtons, @NonNull TextView flightMode,
      @NonNull TextView gpsStatus, @NonNull View mainCameraClickArea,
      @NonNull FrameLayout mainCameraHolder, @NonNull FragmentContainerView mapsFragment,
      @NonNull TextView missionProgress, @NonNull RtspImageView rtspStream,
      @NonNull View secondaryCameraClickArea, @NonNull FrameLayout secondaryCameraHolder,
      @NonNull TextView statusTextTextView, @NonNull ComposeView takePictureComposeView,
      @NonNull ConstraintLayout topBar, @NonNull ImageButton warningIcon) {
    this.rootView = rootView;
    this.RCconnectionStatus = RCconnectionStatus;
    this.armed = armed;
    this.back = back;
    this.batteryStatus = batteryStatus;
    this.centerCrosshair = centerCrosshair;
    this.debugMenuButton = debugMenuButton;
    this.droppedPinLocationPanel = droppedPinLocationPanel;
    this.flightAttitudeWidget = flightAttitudeWidget;
    this.flightButtons = flightButtons;
    this.flightMode = flightMode;
    this.gpsStatus = gpsStatus;
    this.mainCameraClickArea = mainCameraClickArea;
    this.mainCameraHolder = mainCameraHolder;
    this.mapsFragment = mapsFragment;
    this.missionProgress = missionProgress;
    this.rtspStream = rtspStream;
    this.secondaryCameraClickArea = secondaryCameraClickArea;
    this.secondaryCameraHolder = secondaryCameraHolder;
    this.statusTextTextView = statusTextTextView;
    this.takePictureComposeView = takePictureComposeView;
    this.topBar = topBar;
    this.warningIcon = warningIcon;
  }

  /**
   * Satisfies ViewBinding by returning the same root view that bind was given, not a new
   * inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlightMavlinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to resolve the root's layout_ attributes
    // against, so the caller must supply layout parameters when it later adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlightMavlinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when the caller asked to attach. When attaching, LayoutInflater
    // would return the parent rather than the layout root, and bind needs the root. Passing parent
    // still lets it create suitable layout parameters.
    View root = inflater.inflate(R.layout.fragment_flight_mavlink, parent, false);
    // Attaching is done here by hand instead. parent must be non-null whenever attachToParent is
    // true, or this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlightMavlinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break out of this labelled block leaves id
    // holding the first id that was not found. No later ids are checked, so the error names only
    // one missing view even if several are absent.
    missingId: {
      id = R.id.RCconnectionStatus;
      // findChildViewById returns null for an absent id. The check below turns that null into a
      // named error here, instead of a NullPointerException later when a field is used.
      ImageView RCconnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (RCconnectionStatus == null) {
        break missingId;
      }

      id = R.id.armed;
      TextView armed = ViewBindings.findChildViewById(rootView, id);
      if (armed == null) {
        break missingId;
      }

      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.batteryStatus;
      TextView batteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatus == null) {
        break missingId;
      }

      id = R.id.centerCrosshair;
      CenterPointView centerCrosshair = ViewBindings.findChildViewById(rootView, id);
      if (centerCrosshair == null) {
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

      id = R.id.flightAttitudeWidget;
      FlightAttitudeWidget flightAttitudeWidget = ViewBindings.findChildViewById(rootView, id);
      if (flightAttitudeWidget == null) {
        break missingId;
      }

      // The include's root is located like any other view first, so a missing include still
      // produces the named missing-id error.
      id = R.id.flight_buttons;
      View view_flight_buttons = ViewBindings.findChildViewById(rootView, id);
      if (view_flight_buttons == null) {
        break missingId;
      }
      // Builds the nested binding from the include's root. Any exception it throws leaves bind
      // directly, without passing through the missing-id report at the end.
      FlightButtonsBinding flight_buttons = FlightButtonsBinding.bind(view_flight_buttons);

      id = R.id.flightMode;
      TextView flightMode = ViewBindings.findChildViewById(rootView, id);
      if (flightMode == null) {
        break missingId;
      }

      id = R.id.gpsStatus;
      TextView gpsStatus = ViewBindings.findChildViewById(rootView, id);
      if (gpsStatus == null) {
        break missingId;
      }

      id = R.id.mainCameraClickArea;
      View mainCameraClickArea = ViewBindings.findChildViewById(rootView, id);
      if (mainCameraClickArea == null) {
        break missingId;
      }

      id = R.id.mainCameraHolder;
      FrameLayout mainCameraHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainCameraHolder == null) {
        break missingId;
      }

      id = R.id.mapsFragment;
      FragmentContainerView mapsFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapsFragment == null) {
        break missingId;
      }

      id = R.id.missionProgress;
      TextView missionProgress = ViewBindings.findChildViewById(rootView, id);
      if (missionProgress == null) {
        break missingId;
      }

      id = R.id.rtspStream;
      RtspImageView rtspStream = ViewBindings.findChildViewById(rootView, id);
      if (rtspStream == null) {
        break missingId;
      }

      id = R.id.secondaryCameraClickArea;
      View secondaryCameraClickArea = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCameraClickArea == null) {
        break missingId;
      }

      id = R.id.secondaryCameraHolder;
      FrameLayout secondaryCameraHolder = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCameraHolder == null) {
        break missingId;
      }

      id = R.id.statusTextTextView;
      TextView statusTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextTextView == null) {
        break missingId;
      }

      id = R.id.takePictureComposeView;
      ComposeView takePictureComposeView = ViewBindings.findChildViewById(rootView, id);
      if (takePictureComposeView == null) {
        break missingId;
      }

      // The id top_bar maps to the field topBar, and flight_buttons maps to flightButtons, so ids
      // and field names can differ in form.
      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      ImageButton warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast throws a ClassCastException
      // if the layout root is not a ConstraintLayout, and that check comes after all the id
      // checks.
      return new FragmentFlightMavlinkBinding((ConstraintLayout) rootView, RCconnectionStatus,
          armed, back, batteryStatus, centerCrosshair, debugMenuButton, droppedPinLocationPanel,
          flightAttitudeWidget, flight_buttons, flightMode, gpsStatus, mainCameraClickArea,
          mainCameraHolder, mapsFragment, missionProgress, rtspStream, secondaryCameraClickArea,
          secondaryCameraHolder, statusTextTextView, takePictureComposeView, topBar, warningIcon);
    }
    // Reached only through a break, so id holds the failing id. getResourceName turns that integer
    // into the full resource name, for example one ending in id/warningIcon when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, the same type as a null field access, but its message
    // carries the resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
