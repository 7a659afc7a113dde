/*
 * Binds the flight buttons layout, a FrameLayout whose only required child is a ComposeView for
 * the mission control button, so Compose content can be set on it through a typed field. The
 * inflate overloads inflate and then bind, and bind can also wrap a root inflated elsewhere.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;

public final class FlightButtonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView missionControlButton;

  private FlightButtonsBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView missionControlButton) {
    this.rootView = rootView;
    this.missionControlButton = missionControlButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument inflate, parent is null and attachToParent is false, so the root is
    // returned detached. With a parent and attachToParent true, the root is added to the parent
    // before binding.
    View root = inflater.inflate(R.layout.flight_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.missionControlButton;
      ComposeView missionControlButton = ViewBindings.findChildViewById(rootView, id);
      if (missionControlButton == null) {
        break missingId;
      }

      return new FlightButtonsBinding((FrameLayout) rootView, missionControlButton);
    }
    // Reached only when missionControlButton was not found. getResourceName turns the numeric id
    // into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
