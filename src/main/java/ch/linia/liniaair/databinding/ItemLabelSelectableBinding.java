/*
 * Wraps one selectable label item layout: a CheckBox, index and label text views and a tick image
 * under a LinearLayout root. The item is created through inflate, which hands its root to bind, or
 * bound directly from an existing root. bind resolves the four children in a single pass, so later
 * updates only touch fields.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;

public final class ItemLabelSelectableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView tick;

  /**
   * Stores the views in the order bind verified them, so instances are never created with a null
   * view.
   */
  private ItemLabelSelectableBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView index, @NonNull TextView label, @NonNull ImageView tick) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.index = index;
    this.label = label;
    this.tick = tick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the item take layout parameters from it. Adding
    // it to the parent is left to the addView below or to the caller.
    View root = inflater.inflate(R.layout.item_label_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelSelectableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The search stops at the first of checkbox, index, label and tick that is absent, and id then
    // holds that view's id for the message. For example, a layout missing only tick fails after
    // three successful lookups.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tick = ViewBindings.findChildViewById(rootView, id);
      if (tick == null) {
        break missingId;
      }

      return new ItemLabelSelectableBinding((LinearLayout) rootView, checkbox, index, label, tick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
