/*
 * Fills a HomeActivity.HeaderViewHolder's three header views from a source view, and nulls them
 * again in unbind. ButterKnife.bind(this, view) in the holder's constructor leads to this class
 * being built.
 */
package com.callazo.colegio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity$HeaderViewHolder_ViewBinding<T extends HomeActivity.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the header layout or the view has another type;
    // the quoted text names the field in the error message.
    target.headerUserFullName = Utils.findRequiredViewAsType(source, R.id.header_user_fullname, "field 'headerUserFullName'", TextView.class);
    target.headerUserType = Utils.findRequiredViewAsType(source, R.id.header_user_type, "field 'headerUserType'", TextView.class);
    target.headerUserPhoto = Utils.findRequiredViewAsType(source, R.id.header_user_photo, "field 'headerUserPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerUserFullName = null;
    target.headerUserType = null;
    target.headerUserPhoto = null;

    this.target = null;
  }
}
