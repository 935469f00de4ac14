/*
 * Looks up the tab layout, the attendance list and the empty-state text in the source view and
 * assigns them to the activity's fields. unbind nulls those fields and its own target so the views
 * are no longer held.
 */
package com.callazo.colegio.fragments.asistencia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the tabs, the attendance list and the empty-state text.
 */
public class AsistenciaAlumnoActivity_ViewBinding<T extends AsistenciaAlumnoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AsistenciaAlumnoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.listaAsistencia = Utils.findRequiredViewAsType(source, R.id.lista_asistencia, "field 'listaAsistencia'", ListView.class);
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.noResultsText, "field 'noResultsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.listaAsistencia = null;
    target.noResultsText = null;

    this.target = null;
  }
}
