/*
 * ButterKnife binding for NivelesAdapter.ViewHolder. The constructor looks up the row's name and
 * student-count TextViews and assigns them to the holder. unbind clears both fields and drops the
 * holder.
 */
package com.callazo.colegio.fragments.niveles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class NivelesAdapter$ViewHolder_ViewBinding<T extends NivelesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NivelesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or is not a TextView.
    target.nivelNombre = Utils.findRequiredViewAsType(source, R.id.nivel_nombre, "field 'nivelNombre'", TextView.class);
    target.nivelTotalAlumnos = Utils.findRequiredViewAsType(source, R.id.nivel_total_alumnos, "field 'nivelTotalAlumnos'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nivelNombre = null;
    target.nivelTotalAlumnos = null;

    this.target = null;
  }
}
