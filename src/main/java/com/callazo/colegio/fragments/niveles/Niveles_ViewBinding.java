/*
 * Sets the Niveles fragment's lista from the lista_niveles id in its inflated view and clears it
 * in unbind, which may run only once.
 */
package com.callazo.colegio.fragments.niveles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the fragment's list of levels from its inflated view.
 */
public class Niveles_ViewBinding<T extends Niveles> implements Unbinder {
  protected T target;

  @UiThread
  public Niveles_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view has no lista_niveles or if that view is not a ListView.
    target.lista = Utils.findRequiredViewAsType(source, R.id.lista_niveles, "field 'lista'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lista = null;

    this.target = null;
  }
}
