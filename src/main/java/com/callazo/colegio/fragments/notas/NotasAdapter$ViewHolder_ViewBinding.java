/*
 * ButterKnife binding for NotasAdapter.ViewHolder. The constructor assigns the course-name and
 * grade TextViews found in the row view. unbind sets both fields to null and drops the holder.
 */
package com.callazo.colegio.fragments.notas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class NotasAdapter$ViewHolder_ViewBinding<T extends NotasAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NotasAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout has no cursoNombre view or if that view is not a TextView.
    target.cursoNombre = Utils.findRequiredViewAsType(source, R.id.cursoNombre, "field 'cursoNombre'", TextView.class);
    target.nota = Utils.findRequiredViewAsType(source, R.id.nota, "field 'nota'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cursoNombre = null;
    target.nota = null;

    this.target = null;
  }
}
