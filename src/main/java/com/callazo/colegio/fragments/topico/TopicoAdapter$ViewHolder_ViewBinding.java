/*
 * Fills the four TextView fields of a TopicoAdapter row holder from its row view and clears them
 * again on unbind. The constructor does all the lookups, and unbind works only once per instance.
 */
package com.callazo.colegio.fragments.topico;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

// Generated code from Butter Knife. Do not modify!
public class TopicoAdapter$ViewHolder_ViewBinding<T extends TopicoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopicoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must resolve in source to a TextView; a missing or mismatched view makes binding
    // fail with the quoted field name in the message.
    target.itemMotivo = Utils.findRequiredViewAsType(source, R.id.item_motivo, "field 'itemMotivo'", TextView.class);
    target.itemDiagnostico = Utils.findRequiredViewAsType(source, R.id.item_diagnostico, "field 'itemDiagnostico'", TextView.class);
    target.itemTratamiento = Utils.findRequiredViewAsType(source, R.id.item_tratamiento, "field 'itemTratamiento'", TextView.class);
    target.itemSummary = Utils.findRequiredViewAsType(source, R.id.item_summary, "field 'itemSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemMotivo = null;
    target.itemDiagnostico = null;
    target.itemTratamiento = null;
    target.itemSummary = null;

    // Marks this binding as spent and drops its reference to the holder.
    this.target = null;
  }
}
