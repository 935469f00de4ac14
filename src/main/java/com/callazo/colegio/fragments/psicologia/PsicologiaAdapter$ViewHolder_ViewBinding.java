/*
 * Fills the five TextView fields of a PsicologiaAdapter.ViewHolder from one row view and throws at
 * once if any id is missing from that row's layout. unbind sets those fields and target to null,
 * and throws if it is called again.
 */
package com.callazo.colegio.fragments.psicologia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class PsicologiaAdapter$ViewHolder_ViewBinding<T extends PsicologiaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PsicologiaAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Each view is looked up inside source, the inflated row, and not in the whole screen, so each
    // row's holder points at its own TextViews.
    this.target = target;

    target.itemMotivo = Utils.findRequiredViewAsType(source, R.id.item_motivo, "field 'itemMotivo'", TextView.class);
    target.itemParticipantes = Utils.findRequiredViewAsType(source, R.id.item_participantes, "field 'itemParticipantes'", TextView.class);
    target.itemAcuerdos = Utils.findRequiredViewAsType(source, R.id.item_acuerdos, "field 'itemAcuerdos'", TextView.class);
    target.itemRecomendaciones = Utils.findRequiredViewAsType(source, R.id.item_recomendaciones, "field 'itemRecomendaciones'", TextView.class);
    target.itemSummary = Utils.findRequiredViewAsType(source, R.id.item_summary, "field 'itemSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.itemMotivo = null;
    target.itemParticipantes = null;
    target.itemAcuerdos = null;
    target.itemRecomendaciones = null;
    target.itemSummary = null;

    this.target = null;
  }
}
