/*
 * Holds typed references to the download screen layout under a LinearLayout root: a search view, a
 * refreshable list of available items, a second list of downloaded items and two buttons. The
 * inflate methods create the tree and pass it to bind, which resolves all six children once so the
 * screen code can use the public fields directly. Construction fails with an exception naming the
 * first missing view instead of producing a partial binding.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView availableList;

  /**
   * Looked up by its own id, separately from availableList, so binding succeeds however the two
   * are nested as long as both are under the root.
   */
  @NonNull
  public final SwipeRefreshLayout availableSwiperefresh;

  @NonNull
  public final Button deleteStored;

  @NonNull
  public final Button download;

  @NonNull
  public final RecyclerView downloadedList;

  /**
   * The field name is camel case while its layout id is search_view. Lookups use the id, so
   * renaming the field alone does not affect binding.
   */
  @NonNull
  public final SearchView searchView;

  private FragmentDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView availableList, @NonNull SwipeRefreshLayout availableSwiperefresh,
      @NonNull Button deleteStored, @NonNull Button download, @NonNull RecyclerView downloadedList,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.availableList = availableList;
    this.availableSwiperefresh = availableSwiperefresh;
    this.deleteStored = deleteStored;
    this.download = download;
    this.downloadedList = downloadedList;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The addView below runs only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups run in field order, and each null result breaks out with id still set to the
    // failed lookup. For example, a layout without the downloadedList view reports that id after
    // the first four views were found.
    missingId: {
      id = R.id.availableList;
      RecyclerView availableList = ViewBindings.findChildViewById(rootView, id);
      if (availableList == null) {
        break missingId;
      }

      id = R.id.availableSwiperefresh;
      SwipeRefreshLayout availableSwiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (availableSwiperefresh == null) {
        break missingId;
      }

      id = R.id.deleteStored;
      Button deleteStored = ViewBindings.findChildViewById(rootView, id);
      if (deleteStored == null) {
        break missingId;
      }

      id = R.id.download;
      Button download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.downloadedList;
      RecyclerView downloadedList = ViewBindings.findChildViewById(rootView, id);
      if (downloadedList == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentDownloadBinding((LinearLayout) rootView, availableList,
          availableSwiperefresh, deleteStored, download, downloadedList, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
