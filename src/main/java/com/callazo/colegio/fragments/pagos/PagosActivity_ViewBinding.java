/*
 * Connects PagosActivity's list and no-results views to its fields by looking each one up by id in
 * source, and nulls both fields again on unbind.
 */
package com.callazo.colegio.fragments.pagos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class PagosActivity_ViewBinding<T extends PagosActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PagosActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has the wrong view class.
    target.listaX = Utils.findRequiredViewAsType(source, R.id.lista_x, "field 'listaX'", ListView.class);
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.noResultsText, "field 'noResultsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listaX = null;
    target.noResultsText = null;

    this.target = null;
  }
}
