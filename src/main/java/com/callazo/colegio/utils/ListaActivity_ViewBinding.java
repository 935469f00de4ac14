/*
 * Assigns ListaActivity's list, refresh layout and empty-state text from the given view, and
 * clears them in unbind. Each id must exist with the expected type or construction throws. unbind
 * nulls target last, so calling it twice throws.
 */
package com.callazo.colegio.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the list, the refresh layout and the empty-state text. Subclasses without bindings of
 * their own are bound by this class.
 */
public class ListaActivity_ViewBinding<T extends ListaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ListaActivity_ViewBinding(T target, View source) {
    this.target = target;

    target._lista = Utils.findRequiredViewAsType(source, R.id.lista_x, "field '_lista'", ListView.class);
    // A layout for a ListaActivity needs refresh_layout and noResultsText as well as lista_x, or
    // construction throws.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh'", SwipeRefreshLayout.class);
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.noResultsText, "field 'noResultsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Keeps unbind to one call: a repeat throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._lista = null;
    target.refresh = null;
    target.noResultsText = null;

    this.target = null;
  }
}
