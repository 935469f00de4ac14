/*
 * Fills NuevoMensajeActivity's three form fields from the inflated view and routes taps on the
 * send button to enviar; unbind reverses this once. The button is never assigned to the activity,
 * so this class alone holds it for removing the listener later.
 */
package com.callazo.colegio.fragments.mensajes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the new message form's fields and its send button.
 */
public class NuevoMensajeActivity_ViewBinding<T extends NuevoMensajeActivity> implements Unbinder {
  protected T target;

  private View btnEnviarView;

  @UiThread
  public NuevoMensajeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.input_destinatario = Utils.findRequiredViewAsType(source, R.id.input_destinatario, "field 'input_destinatario'", AutoCompleteTextView.class);
    target.input_asunto = Utils.findRequiredViewAsType(source, R.id.input_asunto, "field 'input_asunto'", EditText.class);
    target.input_contenido = Utils.findRequiredViewAsType(source, R.id.input_contenido, "field 'input_contenido'", EditText.class);
    // findRequiredView does no type check, since this view only gets a click listener. A missing
    // id still throws, and the error names the method.
    view = Utils.findRequiredView(source, R.id.btn_enviar, "method 'enviar'");
    btnEnviarView = view;
    // Debounced so a double tap does not send the message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enviar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here rather than on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.input_destinatario = null;
    target.input_asunto = null;
    target.input_contenido = null;

    btnEnviarView.setOnClickListener(null);
    btnEnviarView = null;

    this.target = null;
  }
}
