/*
 * Wires the five views of a news row into a NoticiasAdapter.ViewHolder and later releases them.
 * The constructor looks up each view by id inside source and stores it in the matching holder
 * field. unbind nulls those fields and drops the target, so each binding can be unbound only once.
 */
package com.callazo.colegio.fragments.noticias;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NoticiasAdapter$ViewHolder_ViewBinding<T extends NoticiasAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NoticiasAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view is not of the given
    // class, and the quoted field name appears in the error message.
    target.usuarioNombre = Utils.findRequiredViewAsType(source, R.id.usuarioNombre, "field 'usuarioNombre'", TextView.class);
    target.contenido = Utils.findRequiredViewAsType(source, R.id.contenido, "field 'contenido'", TextView.class);
    target.textAgo = Utils.findRequiredViewAsType(source, R.id.textAgo, "field 'textAgo'", TextView.class);
    target.usuarioFoto = Utils.findRequiredViewAsType(source, R.id.usuarioFoto, "field 'usuarioFoto'", CircleImageView.class);
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usuarioNombre = null;
    target.contenido = null;
    target.textAgo = null;
    target.usuarioFoto = null;
    target.foto = null;

    // Clearing the target is what makes the check above fire on any later unbind.
    this.target = null;
  }
}
