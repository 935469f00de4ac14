/*
 * Sets PsicologiaActivity's listaX from the lista_x id in the given view and clears it in unbind.
 * The constructor throws if the id is missing or is not a ListView, and a second unbind throws
 * too.
 */
package com.callazo.colegio.fragments.psicologia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the activity's list of psychology appointments.
 */
public class PsicologiaActivity_ViewBinding<T extends PsicologiaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PsicologiaActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listaX = Utils.findRequiredViewAsType(source, R.id.lista_x, "field 'listaX'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before target, so the activity stops holding the view once unbound.
    target.listaX = null;

    this.target = null;
  }
}
