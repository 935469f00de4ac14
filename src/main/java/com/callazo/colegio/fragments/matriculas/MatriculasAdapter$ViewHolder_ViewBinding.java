/*
 * Fills one MatriculasAdapter.ViewHolder with the name, group and photo views of its row. The
 * ViewHolder's constructor reaches this through ButterKnife.bind, once for each row view it wraps.
 */
package com.callazo.colegio.fragments.matriculas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the three ViewHolder views of an enrollment row by id.
 */
public class MatriculasAdapter$ViewHolder_ViewBinding<T extends MatriculasAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MatriculasAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The row layout, adapter_hijos in the adapter, must hold hijo_nombre, hijo_grupo and
    // hijo_foto, or binding throws.
    target.hijoNombre = Utils.findRequiredViewAsType(source, R.id.hijo_nombre, "field 'hijoNombre'", TextView.class);
    target.hijoGrupo = Utils.findRequiredViewAsType(source, R.id.hijo_grupo, "field 'hijoGrupo'", TextView.class);
    target.hijoFoto = Utils.findRequiredViewAsType(source, R.id.hijo_foto, "field 'hijoFoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once; the holder's fields are null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hijoNombre = null;
    target.hijoGrupo = null;
    target.hijoFoto = null;

    this.target = null;
  }
}
