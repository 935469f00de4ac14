/*
 * Wires the six text views of a payment row into a PagosAdapter.ViewHolder and releases them on
 * unbind. The constructor looks up each view by id in source and assigns it to the holder field of
 * the same name. unbind nulls all six fields and drops the target, which makes any later unbind
 * throw.
 */
package com.callazo.colegio.fragments.pagos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class PagosAdapter$ViewHolder_ViewBinding<T extends PagosAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PagosAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup fails as soon as an id is absent from source or is not a TextView, and the
    // quoted field name appears in the error message.
    target.itemTipo = Utils.findRequiredViewAsType(source, R.id.item_tipo, "field 'itemTipo'", TextView.class);
    target.itemDescripcion = Utils.findRequiredViewAsType(source, R.id.item_descripcion, "field 'itemDescripcion'", TextView.class);
    target.itemEstado = Utils.findRequiredViewAsType(source, R.id.item_estado, "field 'itemEstado'", TextView.class);
    target.itemFechaCancelado = Utils.findRequiredViewAsType(source, R.id.item_fecha_cancelado, "field 'itemFechaCancelado'", TextView.class);
    target.itemMonto = Utils.findRequiredViewAsType(source, R.id.item_monto, "field 'itemMonto'", TextView.class);
    target.itemMora = Utils.findRequiredViewAsType(source, R.id.item_mora, "field 'itemMora'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check is what turns a second unbind into an IllegalStateException instead of a silent
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTipo = null;
    target.itemDescripcion = null;
    target.itemEstado = null;
    target.itemFechaCancelado = null;
    target.itemMonto = null;
    target.itemMora = null;

    // Dropping the target here is what arms the check above for any later call.
    this.target = null;
  }
}
