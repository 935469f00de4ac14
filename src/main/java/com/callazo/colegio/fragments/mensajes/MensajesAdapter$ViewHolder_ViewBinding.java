/*
 * Fills a MensajesAdapter.ViewHolder with the six views of one message row: the circular sender
 * photo and the sender, subject, excerpt, date and state text. The holder's constructor triggers
 * it once for each inflated adapter_mensajes row, and unbind nulls the same six fields.
 */
package com.callazo.colegio.fragments.mensajes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the six ViewHolder views of a message row by id.
 */
public class MensajesAdapter$ViewHolder_ViewBinding<T extends MensajesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MensajesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // mensaje_foto must be a CircleImageView, the view the adapter's Picasso call loads into.
    target.mensajeFoto = Utils.findRequiredViewAsType(source, R.id.mensaje_foto, "field 'mensajeFoto'", CircleImageView.class);
    target.mensajeRemitente = Utils.findRequiredViewAsType(source, R.id.mensaje_remitente, "field 'mensajeRemitente'", TextView.class);
    target.mensajeAsunto = Utils.findRequiredViewAsType(source, R.id.mensaje_asunto, "field 'mensajeAsunto'", TextView.class);
    target.mensajeExcerpt = Utils.findRequiredViewAsType(source, R.id.mensaje_excerpt, "field 'mensajeExcerpt'", TextView.class);
    target.mensajeFecha = Utils.findRequiredViewAsType(source, R.id.mensaje_fecha, "field 'mensajeFecha'", TextView.class);
    // mensaje_estado receives the text that the adapter gets from Mensaje.getEstado.
    target.mensajeEstado = Utils.findRequiredViewAsType(source, R.id.mensaje_estado, "field 'mensajeEstado'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this holder was already unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mensajeFoto = null;
    target.mensajeRemitente = null;
    target.mensajeAsunto = null;
    target.mensajeExcerpt = null;
    target.mensajeFecha = null;
    target.mensajeEstado = null;

    this.target = null;
  }
}
