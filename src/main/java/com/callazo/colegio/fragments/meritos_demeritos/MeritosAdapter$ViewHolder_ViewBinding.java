/*
 * Assigns a merit row's two text views to its ViewHolder when the holder binds to a newly inflated
 * row, and nulls them in unbind. Both ids must exist in the row layout, or the constructor throws
 * and the row cannot be built.
 */
package com.callazo.colegio.fragments.meritos_demeritos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Fills the merit row's ViewHolder fields from the row view and clears them on unbind.
 */
public class MeritosAdapter$ViewHolder_ViewBinding<T extends MeritosAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeritosAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.meritoDescripcion = Utils.findRequiredViewAsType(source, R.id.merito_descripcion, "field 'meritoDescripcion'", TextView.class);
    target.meritoSummary = Utils.findRequiredViewAsType(source, R.id.merito_summary, "field 'meritoSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind once target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.meritoDescripcion = null;
    target.meritoSummary = null;

    this.target = null;
  }
}
