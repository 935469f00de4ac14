/*
 * Looks up NoticiasFragment's RecyclerView, empty-state text and refresh layout in the fragment's
 * view and stores them in its fields. unbind nulls all three and then target, so a second call
 * throws.
 */
package com.callazo.colegio.fragments.noticias;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

/**
 * Binds the news list, the empty-state text and the refresh layout from the fragment's view.
 */
public class NoticiasFragment_ViewBinding<T extends NoticiasFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NoticiasFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view at lista_noticias must be a RecyclerView; a ListView or any other type there makes
    // the lookup throw.
    target.lista = Utils.findRequiredViewAsType(source, R.id.lista_noticias, "field 'lista'", RecyclerView.class);
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.noResultsText, "field 'noResultsText'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lista = null;
    target.noResultsText = null;
    target.refresh = null;

    this.target = null;
  }
}
