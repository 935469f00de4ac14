/*
 * Links MainAlumnoFragment's view to its field and click handlers. It finds cv_descripcion1 for
 * cvDescripcion1 and puts debouncing listeners on cv1, cv2 and cv3 that call the messages,
 * attendance and assignments handlers. The three views are kept so that unbind can detach their
 * listeners. unbind can run only once.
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

public class MainAlumnoFragment_ViewBinding<T extends MainAlumnoFragment> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View cv1View;
  private View cv2View;
  private View cv3View;

  @UiThread
  public MainAlumnoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.cvDescripcion1 = Utils.findRequiredViewAsType(source, R.id.cv_descripcion1, "field 'cvDescripcion1'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cv1, "method 'onClickMensajesCV'");
    cv1View = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls the handler once.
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
    view = Utils.findRequiredView(source, R.id.cv3, "method 'onClickTrabajosCV'");
    cv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTrabajosCV();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cvDescripcion1 = null;

    // Removing the listeners drops the references to target that they hold.
    cv1View.setOnClickListener(null);
    cv1View = null;
    cv2View.setOnClickListener(null);
    cv2View = null;
    cv3View.setOnClickListener(null);
    cv3View = null;

    this.target = null;
  }
}
