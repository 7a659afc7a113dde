/*
 * Binds the open source license layout, a FrameLayout containing one RecyclerView, so the list can
 * be configured through a typed field. The inflate overloads create the layout and delegate to
 * bind, which throws an exception naming the id if the RecyclerView is absent.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;

public final class OpenSourceLicenseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView openSourceLicenseRecyclerView;

  private OpenSourceLicenseBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView openSourceLicenseRecyclerView) {
    this.rootView = rootView;
    this.openSourceLicenseRecyclerView = openSourceLicenseRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenSourceLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenSourceLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. The single-argument overload passes a null parent
    // and false, so its result stays detached.
    View root = inflater.inflate(R.layout.open_source_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenSourceLicenseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // There is only one required child: finding it returns the binding, and failing to find it
    // jumps past the return to the exception.
    missingId: {
      id = R.id.openSourceLicenseRecyclerView;
      RecyclerView openSourceLicenseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicenseRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new OpenSourceLicenseBinding((FrameLayout) rootView, openSourceLicenseRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
