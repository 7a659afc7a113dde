/*
 * Gives typed access to the eight views of the login screen, built from the fragment_login layout.
 * inflate creates the tree and passes its root to bind. bind finds each id in order and either
 * returns a binding holding all eight views or throws, naming the first one missing. The root must
 * be a ConstraintLayout.
 */
package ch.linia.liniaair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.linia.liniaair.R;

/**
 * All fields are final and non-null once bind returns, so callers need no null checks on them.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button login;

  @NonNull
  public final ImageButton moreLogin;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout termsAndConditions;

  @NonNull
  public final CheckBox termsAndConditionsCheckbox;

  @NonNull
  public final TextView termsAndConditionsText;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView welcome;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button login,
      @NonNull ImageButton moreLogin, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout termsAndConditions, @NonNull CheckBox termsAndConditionsCheckbox,
      @NonNull TextView termsAndConditionsText, @NonNull TextView userName,
      @NonNull TextView welcome) {
    this.rootView = rootView;
    this.login = login;
    this.moreLogin = moreLogin;
    this.progress = progress;
    this.termsAndConditions = termsAndConditions;
    this.termsAndConditionsCheckbox = termsAndConditionsCheckbox;
    this.termsAndConditionsText = termsAndConditionsText;
    this.userName = userName;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the value returned here is always the layout root that
    // bind expects, never the parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // If attachToParent is true and parent is null, the addView call below fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup, the break skips construction and id keeps that view's id for the
    // error message. For example, if login is missing, nothing after it is searched.
    missingId: {
      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.moreLogin;
      ImageButton moreLogin = ViewBindings.findChildViewById(rootView, id);
      if (moreLogin == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      ConstraintLayout termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_checkbox;
      CheckBox termsAndConditionsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsCheckbox == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_text;
      TextView termsAndConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsText == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      // Throws a ClassCastException if the inflated root is not a ConstraintLayout, which happens
      // only after all eight ids were found.
      return new FragmentLoginBinding((ConstraintLayout) rootView, login, moreLogin, progress,
          termsAndConditions, termsAndConditionsCheckbox, termsAndConditionsText, userName,
          welcome);
    }
    // getResourceName gives the full resource name of the missing id, so the message shows, for
    // example, the terms_and_conditions_checkbox entry rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
