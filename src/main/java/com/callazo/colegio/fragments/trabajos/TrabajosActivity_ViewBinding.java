/*
 * Assigns the activity's listaX and noResultsText from the given source view and nulls them on
 * unbind, which may run only once.
 */
package com.callazo.colegio.fragments.trabajos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

// Generated code from Butter Knife. Do not modify!
public class TrabajosActivity_ViewBinding<T extends TrabajosActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrabajosActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must resolve to a view of the stated class, or binding fails with the quoted field
    // name.
    target.listaX = Utils.findRequiredViewAsType(source, R.id.lista_x, "field 'listaX'", ListView.class);
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.noResultsText, "field 'noResultsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listaX = null;
    target.noResultsText = null;

    this.target = null;
  }
}
