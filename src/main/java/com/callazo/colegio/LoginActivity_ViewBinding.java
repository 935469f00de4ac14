/*
 * Wires LoginActivity's views to its fields and click handlers, and undoes that wiring on unbind.
 * The constructor looks up the two text inputs and the two buttons in the source view, and routes
 * button clicks to goForgot and doLogin. unbind may follow it at most once, and afterwards every
 * reference it held is cleared.
 */
package com.callazo.colegio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener installed on this button.
   */
  private View btnRememberPassView;

  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.input_user = Utils.findRequiredViewAsType(source, R.id.input_user, "field 'input_user'", EditText.class);
    target.input_pass = Utils.findRequiredViewAsType(source, R.id.input_pass, "field 'input_pass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_remember_pass, "method 'goForgot'");
    btnRememberPassView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls goForgot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForgot();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'doLogin'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and throws, instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.input_user = null;
    target.input_pass = null;

    btnRememberPassView.setOnClickListener(null);
    btnRememberPassView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    this.target = null;
  }
}
