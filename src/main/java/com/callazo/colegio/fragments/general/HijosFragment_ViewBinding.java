/*
 * Assigns the fragment's children ListView from the inflated view and clears it again on unbind,
 * after which this binding cannot be used again.
 */
package com.callazo.colegio.fragments.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the fragment's list of children from its inflated view.
 */
public class HijosFragment_ViewBinding<T extends HijosFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HijosFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when lista_hijos is absent or is not a ListView, so the layout must contain it.
    target.lista = Utils.findRequiredViewAsType(source, R.id.lista_hijos, "field 'lista'", ListView.class);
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
