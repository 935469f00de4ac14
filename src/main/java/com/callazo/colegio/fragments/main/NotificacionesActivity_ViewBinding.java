/*
 * Fills NotificacionesActivity's refresh layout, new-message button, list and empty-state text
 * from the source view, and nulls all four on unbind. The ids, field names and types are the same
 * as those MensajesFragment binds.
 */
package com.callazo.colegio.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the refresh layout, the new-message button, the message list and the empty-state text.
 */
public class NotificacionesActivity_ViewBinding<T extends NotificacionesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NotificacionesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in order; the first missing id or wrong type throws and leaves the later fields
    // unset.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh'", SwipeRefreshLayout.class);
    target.btnNuevoMensaje = Utils.findRequiredViewAsType(source, R.id.btnNuevoMensaje, "field 'btnNuevoMensaje'", FloatingActionButton.class);
    target.listaX = Utils.findRequiredViewAsType(source, R.id.lista_mensajes, "field 'listaX'", ListView.class);
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.noResultsText, "field 'noResultsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh = null;
    target.btnNuevoMensaje = null;
    target.listaX = null;
    target.noResultsText = null;

    this.target = null;
  }
}
