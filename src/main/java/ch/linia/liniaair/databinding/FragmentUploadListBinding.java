/*
 * Binds the upload list layout, a FrameLayout holding a SwipeRefreshLayout and a RecyclerView, to
 * typed fields. Callers inflate through one of the two inflate methods, which delegate to bind, or
 * call bind on an existing root. bind returns only when both children exist.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;

public final class FragmentUploadListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shares its name with the refresh layout field in the download screen binding, but each binding
   * resolves ids only within its own root.
   */
  @NonNull
  public final SwipeRefreshLayout availableSwiperefresh;

  @NonNull
  public final RecyclerView uploadList;

  private FragmentUploadListBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout availableSwiperefresh, @NonNull RecyclerView uploadList) {
    this.rootView = rootView;
    this.availableSwiperefresh = availableSwiperefresh;
    this.uploadList = uploadList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent contributes layout parameters. A null one, as passed by the
    // single-argument overload, leaves the root unattached and without parent layout parameters.
    View root = inflater.inflate(R.layout.fragment_upload_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If availableSwiperefresh is missing, the block exits before uploadList is searched, and the
    // exception below names availableSwiperefresh.
    missingId: {
      id = R.id.availableSwiperefresh;
      SwipeRefreshLayout availableSwiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (availableSwiperefresh == null) {
        break missingId;
      }

      id = R.id.uploadList;
      RecyclerView uploadList = ViewBindings.findChildViewById(rootView, id);
      if (uploadList == null) {
        break missingId;
      }

      return new FragmentUploadListBinding((FrameLayout) rootView, availableSwiperefresh, uploadList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
