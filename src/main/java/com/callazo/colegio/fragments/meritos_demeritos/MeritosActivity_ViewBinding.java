/*
 * Assigns MeritosActivity's tab bar, list and empty-state text from the inflated view, and nulls
 * them in unbind. All three ids are required, so the given layout must contain each. No click
 * handlers are set, so unbind only has fields to clear.
 */
package com.callazo.colegio.fragments.meritos_demeritos;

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
 * Binds the tabs, list and empty-state text of MeritosActivity.
 */
public class MeritosActivity_ViewBinding<T extends MeritosActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeritosActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    // The list comes from the lista_asistencia id, matching the attendance layout that
    // MeritosActivity inflates.
    target.listaMeritos = Utils.findRequiredViewAsType(source, R.id.lista_asistencia, "field 'listaMeritos'", ListView.class);
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.noResultsText, "field 'noResultsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.listaMeritos = null;
    target.noResultsText = null;

    this.target = null;
  }
}
