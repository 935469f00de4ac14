/*
 * Links MainApoderadoFragment's view to its field and its two click handlers. It finds
 * cv_descripcion1 and puts debouncing listeners on cv1 and cv2, which call onClickMensajesCV and
 * onClickAsistenciaCV. The views are kept so that unbind can detach the listeners and clear the
 * target. unbind can run only once.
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

public class MainApoderadoFragment_ViewBinding<T extends MainApoderadoFragment> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View cv1View;
  private View cv2View;

  @UiThread
  public MainApoderadoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.cvDescripcion1 = Utils.findRequiredViewAsType(source, R.id.cv_descripcion1, "field 'cvDescripcion1'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cv1, "method 'onClickMensajesCV'");
    cv1View = view;
    // The debouncing listener lets a quick double tap trigger only one fragment change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMensajesCV();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv2, "method 'onClickAsistenciaCV'");
    cv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAsistenciaCV();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cvDescripcion1 = null;

    // Removing the listeners drops their references to target.
    cv1View.setOnClickListener(null);
    cv1View = null;
    cv2View.setOnClickListener(null);
    cv2View = null;

    this.target = null;
  }
}
