/*
 * Connects ResenaPersonalActivity's annotated fields to views in its layout and routes taps on the
 * new-message button to enviarMensaje. The constructor looks up each view by id and throws at once
 * if one is missing or has the wrong type. unbind clears every reference and may run only once.
 */
package com.callazo.colegio.fragments.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class ResenaPersonalActivity_ViewBinding<T extends ResenaPersonalActivity> implements Unbinder {
  protected T target;

  private View btnNuevoMensaje;

  @UiThread
  public ResenaPersonalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.nombreDocente = Utils.findRequiredViewAsType(source, R.id.nombre_docente, "field 'nombreDocente'", TextView.class);
    target.cargoDocente = Utils.findRequiredViewAsType(source, R.id.cargo_docente, "field 'cargoDocente'", TextView.class);
    target.resenaDocente = Utils.findRequiredViewAsType(source, R.id.resenaDocente, "field 'resenaDocente'", WebView.class);
    target.fotoDocente = Utils.findRequiredViewAsType(source, R.id.foto_docente, "field 'fotoDocente'", ImageView.class);
    View view;
    // The button is kept in a field only so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btnNuevoMensaje, "method 'enviarMensaje'");
    btnNuevoMensaje = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap opens one message screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enviarMensaje();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.nombreDocente = null;
    target.cargoDocente = null;
    target.resenaDocente = null;
    target.fotoDocente = null;

    btnNuevoMensaje.setOnClickListener(null);
    btnNuevoMensaje = null;

    this.target = null;
  }
}
