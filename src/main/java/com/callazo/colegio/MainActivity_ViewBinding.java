/*
 * Wires MainActivity's views when the binding is built: the login button is stored in the
 * activity's btn_login field, and both the login and register views get click listeners that call
 * back into the activity. unbind reverses this by clearing the field and detaching both listeners.
 */
package com.callazo.colegio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the login button and routes the login and register clicks to the activity.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners from the same views.
   */
  private View btnLoginView;

  private View btnRegisterView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.btn_login is missing; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'goLogin'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    // The register view is never stored on the activity, so only a listener is attached to it.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'goRegister'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_login = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    this.target = null;
  }
}
