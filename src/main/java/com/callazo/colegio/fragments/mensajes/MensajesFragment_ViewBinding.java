/*
 * Wires MensajesFragment's four views to its fields and routes taps on the floating button to
 * nuevoMensaje, then undoes both in unbind. The constructor must run on a view that already holds
 * all four ids, since each lookup is required. unbind may run only once: it nulls target, and a
 * second call throws.
 */
package com.callazo.colegio.fragments.mensajes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the messages list views and the new message button of MensajesFragment.
 */
public class MensajesFragment_ViewBinding<T extends MensajesFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnNuevoMensaje so that unbind can still remove the listener after it
   * has already nulled the target's field.
   */
  private View btnNuevoMensajeView;

  @UiThread
  public MensajesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh'", SwipeRefreshLayout.class);
    target.btnNuevoMensaje = Utils.findRequiredViewAsType(source, R.id.btnNuevoMensaje, "field 'btnNuevoMensaje' and method 'nuevoMensaje'", FloatingActionButton.class);
    target.listaX = Utils.findRequiredViewAsType(source, R.id.lista_mensajes, "field 'listaX'", ListView.class);
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.noResultsText, "field 'noResultsText'", TextView.class);
    btnNuevoMensajeView = target.btnNuevoMensaje;
    // Debounced so a double tap does not open the new message screen twice.
    btnNuevoMensajeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nuevoMensaje();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh = null;
    target.btnNuevoMensaje = null;
    target.listaX = null;
    target.noResultsText = null;

    btnNuevoMensajeView.setOnClickListener(null);
    btnNuevoMensajeView = null;

    this.target = null;
  }
}
