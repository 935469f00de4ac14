/*
 * ButterKnife binding for NotasActivity. The constructor looks up the grade ListView and the
 * no-results TextView in the given view and assigns them to the activity. unbind clears both
 * fields and releases the activity.
 */
package com.callazo.colegio.fragments.notas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class NotasActivity_ViewBinding<T extends NotasActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NotasActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if lista_x is missing from the layout or is not a ListView.
    target.listaX = Utils.findRequiredViewAsType(source, R.id.lista_x, "field 'listaX'", ListView.class);
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.noResultsText, "field 'noResultsText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat unbind, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listaX = null;
    target.noResultsText = null;

    this.target = null;
  }
}
