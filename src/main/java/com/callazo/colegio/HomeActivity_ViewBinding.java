/*
 * Connects HomeActivity's notification icon to its iconNotificacion field and to goToNotification,
 * and undoes both in unbind. The icon view is kept in a field so that unbind can detach its click
 * listener.
 */
package com.callazo.colegio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  private View view2131296408;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if icon_notificacion is absent. castView then checks the view is an
    // ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.icon_notificacion, "field 'iconNotificacion' and method 'goToNotification'");
    target.iconNotificacion = Utils.castView(view, R.id.icon_notificacion, "field 'iconNotificacion'", ImageView.class);
    view2131296408 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
    // goToNotification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNotification();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconNotificacion = null;

    // Removing the listener drops the view's reference to target, so the activity is no longer
    // held through the icon after unbind.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;

    this.target = null;
  }
}
