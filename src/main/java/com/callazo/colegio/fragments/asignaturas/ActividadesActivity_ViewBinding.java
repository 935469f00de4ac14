/*
 * Binds ActividadesActivity's floating button: the constructor finds the required view by id,
 * casts it into target.floatingButton, and routes its clicks through a debouncing listener to
 * nuevaActividad. unbind clears the field and the listener and drops the target, so a second
 * unbind throws IllegalStateException. A layout without that id makes the constructor fail, using
 * the given field description in the message.
 */
package com.callazo.colegio.fragments.asignaturas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.colegio.R;

public class ActividadesActivity_ViewBinding<T extends ActividadesActivity> implements Unbinder {
  protected T target;

  private View nuevaActividadView;

  @UiThread
  public ActividadesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "field 'floatingButton' and method 'nuevaActividad'");
    target.floatingButton = Utils.castView(view, R.id.floatingActionButton, "field 'floatingButton'", FloatingActionButton.class);
    // Kept so unbind can remove the click listener after the target's field has been cleared.
    nuevaActividadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nuevaActividad();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.floatingButton = null;

    nuevaActividadView.setOnClickListener(null);
    nuevaActividadView = null;

    this.target = null;
  }
}
