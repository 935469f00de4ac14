/*
 * Binds PasswordActivity's two password inputs and routes clicks on the btn_login view to doLogin,
 * through a debouncing listener that drops rapid repeat clicks. unbind clears the inputs, detaches
 * the listener and drops the target. It throws if called a second time.
 */
package com.callazo.colegio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PasswordActivity_ViewBinding<T extends PasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener and release the button.
   */
  private View btnLoginView;

  @UiThread
  public PasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.input_pass1 = Utils.findRequiredViewAsType(source, R.id.input_pass1, "field 'input_pass1'", EditText.class);
    target.input_pass2 = Utils.findRequiredViewAsType(source, R.id.input_pass2, "field 'input_pass2'", EditText.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.input_pass1 = null;
    target.input_pass2 = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    this.target = null;
  }
}
