/*
 * Binds the fragment_main layout to fifteen typed view fields and its ConstraintLayout root.
 * inflate builds the tree and hands the root to bind. bind searches the fifteen ids one after
 * another and stops at the first absent one, throwing with its resource name. Otherwise it passes
 * all fifteen views, with the root cast, to the private constructor. Once an instance exists, its
 * fields are fixed and non-null.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;

/**
 * Cannot change after construction. To use a new view tree, call inflate or bind again;
 * reassigning fields of an existing binding is not possible.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton autoSelect;

  @NonNull
  public final Button cloudUpload;

  @NonNull
  public final Button deselectAll;

  @NonNull
  public final Button downloadMission;

  @NonNull
  public final ImageView droneConnectionDot;

  @NonNull
  public final ComposeView droppedPinLocationPanel;

  @NonNull
  public final Button fly;

  /**
   * Holds only the container view. The fragment placed inside it is not part of this binding and
   * must be obtained through a FragmentManager.
   */
  @NonNull
  public final FragmentContainerView fragmentMap;

  @NonNull
  public final ConstraintLayout missionListContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the AppCompat SearchView, not the android.widget one, as the import shows. Code
   * written against the platform class will not accept this field.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final ImageButton toggleCompletedMissions;

  @NonNull
  public final ImageButton toggleListVisibility;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Arguments arrive in the same order in which bind looks them up. There is only assignment here
   * and no checks, because bind has already rejected nulls.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton autoSelect,
      @NonNull Button cloudUpload, @NonNull Button deselectAll, @NonNull Button downloadMission,
      @NonNull ImageView droneConnectionDot, @NonNull ComposeView droppedPinLocationPanel,
      @NonNull Button fly, @NonNull FragmentContainerView fragmentMap,
      @NonNull ConstraintLayout missionListContainer, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull ImageButton settings,
      @NonNull ImageButton toggleCompletedMissions, @NonNull ImageButton toggleListVisibility,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.autoSelect = autoSelect;
    this.cloudUpload = cloudUpload;
    this.deselectAll = deselectAll;
    this.downloadMission = downloadMission;
    this.droneConnectionDot = droneConnectionDot;
    this.droppedPinLocationPanel = droppedPinLocationPanel;
    this.fly = fly;
    this.fragmentMap = fragmentMap;
    this.missionListContainer = missionListContainer;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.settings = settings;
    this.toggleCompletedMissions = toggleCompletedMissions;
    this.toggleListVisibility = toggleListVisibility;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not applied until the caller adds
    // it to a parent with its own layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the returned view is the layout root. With attaching, LayoutInflater
    // would return the parent, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // Attaching is done by hand. A null parent combined with attachToParent true makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup. When a break leaves this block, id therefore names
    // exactly the view that was missing, and the remaining ids are not checked.
    missingId: {
      id = R.id.autoSelect;
      ImageButton autoSelect = ViewBindings.findChildViewById(rootView, id);
      if (autoSelect == null) {
        break missingId;
      }

      id = R.id.cloudUpload;
      Button cloudUpload = ViewBindings.findChildViewById(rootView, id);
      if (cloudUpload == null) {
        break missingId;
      }

      id = R.id.deselectAll;
      Button deselectAll = ViewBindings.findChildViewById(rootView, id);
      if (deselectAll == null) {
        break missingId;
      }

      id = R.id.downloadMission;
      Button downloadMission = ViewBindings.findChildViewById(rootView, id);
      if (downloadMission == null) {
        break missingId;
      }

      id = R.id.droneConnectionDot;
      ImageView droneConnectionDot = ViewBindings.findChildViewById(rootView, id);
      if (droneConnectionDot == null) {
        break missingId;
      }

      id = R.id.droppedPinLocationPanel;
      ComposeView droppedPinLocationPanel = ViewBindings.findChildViewById(rootView, id);
      if (droppedPinLocationPanel == null) {
        break missingId;
      }

      id = R.id.fly;
      Button fly = ViewBindings.findChildViewById(rootView, id);
      if (fly == null) {
        break missingId;
      }

      // The id fragment_map maps to fragmentMap and search_view maps to searchView, so a field
      // name does not always match the id spelled in the layout.
      id = R.id.fragment_map;
      FragmentContainerView fragmentMap = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMap == null) {
        break missingId;
      }

      id = R.id.missionListContainer;
      ConstraintLayout missionListContainer = ViewBindings.findChildViewById(rootView, id);
      if (missionListContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.toggleCompletedMissions;
      ImageButton toggleCompletedMissions = ViewBindings.findChildViewById(rootView, id);
      if (toggleCompletedMissions == null) {
        break missingId;
      }

      id = R.id.toggleListVisibility;
      ImageButton toggleListVisibility = ViewBindings.findChildViewById(rootView, id);
      if (toggleListVisibility == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeeded. The cast throws a ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentMainBinding((ConstraintLayout) rootView, autoSelect, cloudUpload,
          deselectAll, downloadMission, droneConnectionDot, droppedPinLocationPanel, fly,
          fragmentMap, missionListContainer, recyclerView, searchView, settings,
          toggleCompletedMissions, toggleListVisibility, topContainer);
    }
    // Reached only through a break. The failing id becomes its full resource name, for example one
    // ending in id/topContainer when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
