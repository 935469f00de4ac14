/*
 * Assigns MensajeActivity's sender, subject, date, content WebView, sender photo and attachments
 * list from the source view, and on unbind nulls all six fields and the target.
 * ButterKnife.bind(this) in the activity's onCreate reaches this class, so it runs right after
 * setContentView.
 */
package com.callazo.colegio.fragments.mensajes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the six views of MensajeActivity by id; each one must exist in the layout with the
 * stated type.
 */
public class MensajeActivity_ViewBinding<T extends MensajeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MensajeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong type throws, with the quoted field name in the message.
    target.mensajeRemitente = Utils.findRequiredViewAsType(source, R.id.mensaje_remitente, "field 'mensajeRemitente'", TextView.class);
    target.mensajeAsunto = Utils.findRequiredViewAsType(source, R.id.mensaje_asunto, "field 'mensajeAsunto'", TextView.class);
    target.mensajeFecha = Utils.findRequiredViewAsType(source, R.id.mensaje_fecha, "field 'mensajeFecha'", TextView.class);
    // mensaje_contenido must be a WebView, because the activity loads HTML into it.
    target.mensajeContenido = Utils.findRequiredViewAsType(source, R.id.mensaje_contenido, "field 'mensajeContenido'", WebView.class);
    target.fotoRemitente = Utils.findRequiredViewAsType(source, R.id.foto_remitente, "field 'fotoRemitente'", ImageView.class);
    // The attachments list is bound even when buildArchivos later hides it.
    target.lista = Utils.findRequiredViewAsType(source, R.id.lista_archivos, "field 'lista'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran; each binding instance can unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mensajeRemitente = null;
    target.mensajeAsunto = null;
    target.mensajeFecha = null;
    target.mensajeContenido = null;
    target.fotoRemitente = null;
    target.lista = null;

    this.target = null;
  }
}
