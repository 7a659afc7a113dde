/*
 * Binds the fragment_map layout to its two child views, a Mapbox MapView and a MaterialButton,
 * plus the ConstraintLayout root. inflate creates the tree, and bind looks up center and then
 * mapView, throwing with the resource name of the first one that is absent.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;

import com.google.android.material.button.MaterialButton;
import com.mapbox.maps.MapView;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton center;

  @NonNull
  public final MapView mapView;

  private FragmentMapBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton center,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.center = center;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind receives the layout root. Attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If center is missing, the break happens before mapView is searched, so id still holds
    // center's id for the message.
    missingId: {
      id = R.id.center;
      MaterialButton center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast fails if the root is not a
      // ConstraintLayout.
      return new FragmentMapBinding((ConstraintLayout) rootView, center, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
