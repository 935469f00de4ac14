/*
 * Links MainFragment's view to cvDescripcion1 and to onClickMensajesCV. The constructor finds the
 * summary TextView and puts a debouncing listener on cv1. It keeps cv1 so that unbind can remove
 * the listener. unbind clears the target and can run only once.
 */
package com.callazo.colegio.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener.
   */
  private View cv1View;

  @UiThread
  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.cvDescripcion1 = Utils.findRequiredViewAsType(source, R.id.cv_descripcion1, "field 'cvDescripcion1'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cv1, "method 'onClickMensajesCV'");
    cv1View = view;
    // The debouncing listener turns a quick double tap into a single call to onClickMensajesCV.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMensajesCV();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cvDescripcion1 = null;

    cv1View.setOnClickListener(null);
    cv1View = null;

    this.target = null;
  }
}
