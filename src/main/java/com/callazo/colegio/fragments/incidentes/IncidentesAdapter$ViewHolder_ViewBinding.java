/*
 * Connects the two row TextViews to the fields of an IncidentesAdapter.ViewHolder and later
 * releases them. The constructor finds merito_descripcion and merito_summary in source and fails
 * with an error naming the field if either is missing. unbind clears both fields and the target
 * and can run only once.
 */
package com.callazo.colegio.fragments.incidentes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class IncidentesAdapter$ViewHolder_ViewBinding<T extends IncidentesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IncidentesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.meritoDescripcion = Utils.findRequiredViewAsType(source, R.id.merito_descripcion, "field 'meritoDescripcion'", TextView.class);
    target.incidenteSummary = Utils.findRequiredViewAsType(source, R.id.merito_summary, "field 'incidenteSummary'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.meritoDescripcion = null;
    target.incidenteSummary = null;

    this.target = null;
  }
}
