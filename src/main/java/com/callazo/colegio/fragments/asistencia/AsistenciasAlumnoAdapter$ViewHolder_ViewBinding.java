/*
 * Connects an attendance row's two TextViews to the fields of AsistenciasAlumnoAdapter.ViewHolder
 * and clears them again on unbind. The constructor binds. unbind may run only once, because it
 * nulls target and a second call throws.
 */
package com.callazo.colegio.fragments.asistencia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class AsistenciasAlumnoAdapter$ViewHolder_ViewBinding<T extends AsistenciasAlumnoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AsistenciasAlumnoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout lacks the id or the view is not a TextView, and names the field in
    // the message.
    target.asistenciaTipo = Utils.findRequiredViewAsType(source, R.id.asistencia_tipo, "field 'asistenciaTipo'", TextView.class);
    target.asistenciaFecha = Utils.findRequiredViewAsType(source, R.id.asistencia_fecha, "field 'asistenciaFecha'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.asistenciaTipo = null;
    target.asistenciaFecha = null;

    this.target = null;
  }
}
