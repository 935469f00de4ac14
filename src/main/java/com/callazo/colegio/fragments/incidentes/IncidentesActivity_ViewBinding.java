/*
 * Assigns the activity's incidents ListView from the source view; unbind nulls that field and the
 * target, and a second unbind throws.
 */
package com.callazo.colegio.fragments.incidentes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the activity's list of incidents.
 */
public class IncidentesActivity_ViewBinding<T extends IncidentesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IncidentesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming field 'listaIncidentes' if the layout lacks lista_incidentes
    // or it is not a ListView.
    target.listaIncidentes = Utils.findRequiredViewAsType(source, R.id.lista_incidentes, "field 'listaIncidentes'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listaIncidentes = null;

    this.target = null;
  }
}
