/*
 * Callback with a single ok method that receives a Dialog, so the receiver can act on it or
 * dismiss it.
 */
package com.callazo.colegio.utils;

import android.app.Dialog;

public interface AlertCallback {
    void ok(Dialog dialog);
}
