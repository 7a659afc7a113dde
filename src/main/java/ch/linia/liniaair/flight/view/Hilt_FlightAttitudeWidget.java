/*
 * Base class for FlightAttitudeWidget that injects its fields as soon as any constructor finishes,
 * except in a layout editor preview. inject casts the view's component to
 * FlightAttitudeWidget_GeneratedInjector and passes the view in. That component comes from a
 * ViewComponentManager that is created on first request and then kept.
 */
package ch.linia.liniaair.flight.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FlightAttitudeWidget extends ConstraintLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_FlightAttitudeWidget(Context context) {
    super(context);
    // Skipped in edit mode, where layout tools construct the view outside the running app.
    if(!isInEditMode()) { inject(); };
  }

  Hilt_FlightAttitudeWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    if(!isInEditMode()) { inject(); };
  }

  Hilt_FlightAttitudeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if(!isInEditMode()) { inject(); };
  }

  Hilt_FlightAttitudeWidget(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if(!isInEditMode()) { inject(); };
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // Overridable so a subclass can supply its own manager; componentManager calls this at most
    // once per view.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting so any later inject call, for example from a subclass, does nothing.
      injected = true;
      ((FlightAttitudeWidget_GeneratedInjector) generatedComponent()).injectFlightAttitudeWidget((FlightAttitudeWidget) UnsafeCasts.<FlightAttitudeWidget>unsafeCast(this));
    }
  }
}
