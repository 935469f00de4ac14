/*
 * Looks up the five TextViews of one TrabajosAdapter row and stores them in its holder, then
 * clears all five on unbind. A binding instance can be unbound only once.
 */
package com.callazo.colegio.fragments.trabajos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

// Generated code from Butter Knife. Do not modify!
public class TrabajosAdapter$ViewHolder_ViewBinding<T extends TrabajosAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TrabajosAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every id must exist in source and be a TextView; otherwise binding fails and names the
    // field. This includes item_fecha_entrega and item_summary.
    target.itemTitulo = Utils.findRequiredViewAsType(source, R.id.item_titulo, "field 'itemTitulo'", TextView.class);
    target.itemDescripcion = Utils.findRequiredViewAsType(source, R.id.item_descripcion, "field 'itemDescripcion'", TextView.class);
    target.itemCurso = Utils.findRequiredViewAsType(source, R.id.item_curso, "field 'itemCurso'", TextView.class);
    target.itemFechaEntrega = Utils.findRequiredViewAsType(source, R.id.item_fecha_entrega, "field 'itemFechaEntrega'", TextView.class);
    target.itemSummary = Utils.findRequiredViewAsType(source, R.id.item_summary, "field 'itemSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitulo = null;
    target.itemDescripcion = null;
    target.itemCurso = null;
    target.itemFechaEntrega = null;
    target.itemSummary = null;

    // Clearing target is what makes a later unbind fail the guard above.
    this.target = null;
  }
}
