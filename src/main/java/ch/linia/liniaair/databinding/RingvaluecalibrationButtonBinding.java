/*
 * Wraps the ringvaluecalibration_button layout so callers reach its export button and text view
 * through typed fields. Either inflate overload builds the view tree and hands it to bind, which
 * looks up both children by ID. bind can also be used on a view inflated elsewhere, but that view
 * must be a ConstraintLayout holding both children.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;

public final class RingvaluecalibrationButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button calibrationDataExportButton;

  @NonNull
  public final TextView dataSufficientText;

  private RingvaluecalibrationButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button calibrationDataExportButton, @NonNull TextView dataSufficientText) {
    this.rootView = rootView;
    this.calibrationDataExportButton = calibrationDataExportButton;
    this.dataSufficientText = dataSufficientText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RingvaluecalibrationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingvaluecalibrationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done separately below; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.ringvaluecalibration_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RingvaluecalibrationButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before the null check, so breaking out leaves id naming the
    // first missing view, which the exception below reports by resource name.
    missingId: {
      id = R.id.calibration_data_export_button;
      Button calibrationDataExportButton = ViewBindings.findChildViewById(rootView, id);
      if (calibrationDataExportButton == null) {
        break missingId;
      }

      id = R.id.dataSufficientText;
      TextView dataSufficientText = ViewBindings.findChildViewById(rootView, id);
      if (dataSufficientText == null) {
        break missingId;
      }

      return new RingvaluecalibrationButtonBinding((ConstraintLayout) rootView,
          calibrationDataExportButton, dataSufficientText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
