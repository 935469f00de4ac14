/*
 * Wires RegistroAsistenciaActivity's button, labels and photo view to their layout ids and routes
 * button clicks to IniciarLectura. The constructor binds the views and attaches the click
 * listener. unbind clears the fields and detaches the listener, and it may run only once because
 * it nulls target and a second call throws.
 */
package com.callazo.colegio.fragments.asistencia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class RegistroAsistenciaActivity_ViewBinding<T extends RegistroAsistenciaActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the bound button view so that unbind can still remove its click listener after the
   * target field is cleared.
   */
  private View view2131296316;

  @UiThread
  public RegistroAsistenciaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_registrar_tardanza, "field 'btnTardanza' and method 'IniciarLectura'");
    target.btnTardanza = Utils.castView(view, R.id.btn_registrar_tardanza, "field 'btnTardanza'", Button.class);
    view2131296316 = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap starts only one scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.IniciarLectura();
      }
    });
    target.asistenciaNombres = Utils.findRequiredViewAsType(source, R.id.asistencia_nombres, "field 'asistenciaNombres'", TextView.class);
    target.asistenciaHora = Utils.findRequiredViewAsType(source, R.id.asistencia_hora, "field 'asistenciaHora'", TextView.class);
    target.asistenciaFoto = Utils.findRequiredViewAsType(source, R.id.asistencia_foto, "field 'asistenciaFoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnTardanza = null;
    target.asistenciaNombres = null;
    target.asistenciaHora = null;
    target.asistenciaFoto = null;

    // Removing the listener stops the button from holding the target through the listener, which
    // captures it.
    view2131296316.setOnClickListener(null);
    view2131296316 = null;

    this.target = null;
  }
}
