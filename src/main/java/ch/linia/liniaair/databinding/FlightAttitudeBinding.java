/*
 * Gives typed access to the flight attitude layout: text views for altitude, pitch and speed, and
 * an image view for the compass heading, under a LinearLayout root. Both inflate overloads build
 * the tree and hand it to bind. bind resolves the four children in one pass and only then
 * constructs the binding, so none of the public fields is ever null.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;

public final class FlightAttitudeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView altitude;

  @NonNull
  public final ImageView compassHeading;

  @NonNull
  public final TextView pitch;

  @NonNull
  public final TextView speed;

  /**
   * Only bind calls this, after every view has passed its null check.
   */
  private FlightAttitudeBinding(@NonNull LinearLayout rootView, @NonNull TextView altitude,
      @NonNull ImageView compassHeading, @NonNull TextView pitch, @NonNull TextView speed) {
    this.rootView = rootView;
    this.altitude = altitude;
    this.compassHeading = compassHeading;
    this.pitch = pitch;
    this.speed = speed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightAttitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightAttitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides only whether addView runs here, because the inflater itself never
    // attaches. The returned binding's root is the inflated layout in both cases.
    View root = inflater.inflate(R.layout.flight_attitude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightAttitudeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks run in the order altitude, compassHeading, pitch, speed. The first absent view
    // ends the block with its id left in id, and the code after the block turns that id into a
    // resource name for the error.
    missingId: {
      id = R.id.altitude;
      TextView altitude = ViewBindings.findChildViewById(rootView, id);
      if (altitude == null) {
        break missingId;
      }

      id = R.id.compassHeading;
      ImageView compassHeading = ViewBindings.findChildViewById(rootView, id);
      if (compassHeading == null) {
        break missingId;
      }

      id = R.id.pitch;
      TextView pitch = ViewBindings.findChildViewById(rootView, id);
      if (pitch == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      return new FlightAttitudeBinding((LinearLayout) rootView, altitude, compassHeading, pitch,
          speed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
