/*
 * Connects ActividadActivity's annotated fields and handlers to the views of its layout. The
 * constructor looks up input_fecha, input_descripcion and btn_save. It forwards focus changes on
 * the date field to onFocusFecha and clicks on the save button to guardarActividad. unbind
 * reverses all of this.
 */
package com.callazo.colegio.fragments.asignaturas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class ActividadActivity_ViewBinding<T extends ActividadActivity> implements Unbinder {
  protected T target;

  private View inputFechaView;

  private View btnSaveView;

  @UiThread
  public ActividadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a layout without
    // input_fecha fails at bind time.
    view = Utils.findRequiredView(source, R.id.input_fecha, "field 'input_fecha' and method 'onFocusFecha'");
    target.input_fecha = Utils.castView(view, R.id.input_fecha, "field 'input_fecha'", EditText.class);
    inputFechaView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
        View p0,
        boolean p1
      ) {
        target.onFocusFecha(p0, p1);
      }
    });
    target.input_descripcion = Utils.findRequiredViewAsType(source, R.id.input_descripcion, "field 'input_descripcion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'guardarActividad'");
    btnSaveView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guardarActividad();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.input_fecha = null;
    target.input_descripcion = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the activity.
    inputFechaView.setOnFocusChangeListener(null);
    inputFechaView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    this.target = null;
  }
}
