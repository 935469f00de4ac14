/*
 * Binds one item of type T onto an item view inflated by MainAdapter and returns the view to
 * display.
 */
package com.callazo.colegio.utils;

import android.view.View;

public abstract class MainAdapterView<T> {

    public abstract View bindViews(View v, T item);

}
