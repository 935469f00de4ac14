/*
 * Binds MatriculasActivity's refresh layout, RecyclerView list and empty-state text from the
 * source view. unbind nulls them and the target so the activity no longer holds the views.
 */
package com.callazo.colegio.fragments.matriculas;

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
 * Binds the refresh layout, the enrolment list and the empty-state text.
 */
public class MatriculasActivity_ViewBinding<T extends MatriculasActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MatriculasActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh'", SwipeRefreshLayout.class);
    // Unlike the ListView screens here, lista is a RecyclerView, which is what MatriculasAdapter
    // feeds.
    target.lista = Utils.findRequiredViewAsType(source, R.id.lista, "field 'lista'", RecyclerView.class);
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.noResultsText, "field 'noResultsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh = null;
    target.lista = null;
    target.noResultsText = null;

    this.target = null;
  }
}
