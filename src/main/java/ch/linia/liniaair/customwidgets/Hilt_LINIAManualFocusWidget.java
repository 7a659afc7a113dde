/*
 * Base view for LINIAManualFocusWidget that performs Hilt field injection while the view is being
 * constructed. Each of the four constructors calls the matching LinearLayout constructor first and
 * then inject(), skipping injection in edit mode. inject() gets the component from a lazily built
 * ViewComponentManager, casts it to LINIAManualFocusWidget_GeneratedInjector and lets it fill the
 * subclass's fields.
 */
package ch.linia.liniaair.customwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LINIAManualFocusWidget extends LinearLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_LINIAManualFocusWidget(Context context) {
    super(context);
    // isInEditMode() is true inside layout preview tools, where no Hilt component is available, so
    // injection is skipped there.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_LINIAManualFocusWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_LINIAManualFocusWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_LINIAManualFocusWidget(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // The manager is created on first use and the same instance is returned from then on.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // The injected flag makes a second call to inject() do nothing, so fields are set only once
    // per view.
    if (!injected) {
      injected = true;
      ((LINIAManualFocusWidget_GeneratedInjector) generatedComponent()).injectLINIAManualFocusWidget(UnsafeCasts.<LINIAManualFocusWidget>unsafeCast(this));
    }
  }
}
