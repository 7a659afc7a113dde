/*
 * Binds the upload screen layout under a LinearLayout root: delete and upload buttons, an
 * ImageCarousel preview and a ViewPager2. Inflating goes through bind, which finds each child by
 * id. The binding is built only once all four are present; otherwise bind throws with the missing
 * id's resource name.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ch.linia.liniaair.R;
import ch.linia.liniaair.upload.carousel.ImageCarousel;

public final class FragmentUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button delete;

  /**
   * The lookup result is assigned to an ImageCarousel variable, so a view of another type under
   * this id fails with ClassCastException instead of binding.
   */
  @NonNull
  public final ImageCarousel preview;

  @NonNull
  public final Button upload;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentUploadBinding(@NonNull LinearLayout rootView, @NonNull Button delete,
      @NonNull ImageCarousel preview, @NonNull Button upload, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.delete = delete;
    this.preview = preview;
    this.upload = upload;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here. Attaching, if asked for, happens in a
    // separate addView call.
    View root = inflater.inflate(R.layout.fragment_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checked in the order delete, preview, upload, viewPager. If preview is missing, upload and
    // viewPager are never looked up and the error names preview.
    missingId: {
      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageCarousel preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.upload;
      Button upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentUploadBinding((LinearLayout) rootView, delete, preview, upload, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
