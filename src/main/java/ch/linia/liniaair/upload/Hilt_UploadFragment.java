/*
 * Connects a plain fragment with a fixed content layout to Hilt. onAttach lets the fragment
 * attach, then wraps the host context once and injects the fields of UploadFragment through the
 * component that componentManager holds. getContext and onGetLayoutInflater return contexts
 * wrapped around this fragment, so views and lookups reach its component. The wrapper, the manager
 * and the injected flag each keep their first value for the life of the instance.
 */
package ch.linia.liniaair.upload;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for UploadFragment.
 * Injects it on attach, wraps its context for Hilt and gives its view models the Hilt factory.
 */
public abstract class Hilt_UploadFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Fixed from the base context when the wrapper is built. While it is false, getContext gives
   * null once the base context is gone.
   */
  private boolean disableGetContextFix;

  private FragmentComponentManager componentManager;

  private boolean injected = false;

  /**
   * The layout id goes to Fragment's constructor, whose default onCreateView inflates it.
   * UploadFragment passes R.layout.fragment_upload here.
   */
  Hilt_UploadFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // super.onAttach must come first, because the fragment component needs an attached fragment.
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once detached, the fix returns null like a plain fragment instead of the stale wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    // With the fix disabled, this keeps returning the wrapper from the first attach even after
    // detach.
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The layout inflated from the constructor's id passes through this wrapped inflater, so its
    // views see the fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag first prevents a second injection if the instance is attached again.
      injected = true;
      ((UploadFragment_GeneratedInjector) generatedComponent()).injectUploadFragment(UnsafeCasts.<UploadFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
