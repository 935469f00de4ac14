/*
 * Fills an ActividadesAdapter.ViewHolder's two TextViews from a row view by id, failing if either
 * is missing or is not a TextView; ButterKnife.bind in the holder's constructor reaches this
 * class. unbind nulls both fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.callazo.colegio.fragments.asignaturas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class ActividadesAdapter$ViewHolder_ViewBinding<T extends ActividadesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActividadesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.actividadDescripcion = Utils.findRequiredViewAsType(source, R.id.actividad_descripcion, "field 'actividadDescripcion'", TextView.class);
    target.actividadTipo = Utils.findRequiredViewAsType(source, R.id.actividad_tipo, "field 'actividadTipo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actividadDescripcion = null;
    target.actividadTipo = null;

    this.target = null;
  }
}
