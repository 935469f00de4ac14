/*
 * Callback with two outcomes: ok and cancel each receive the Dialog, so either path can close it.
 */
package com.callazo.colegio.utils;

import android.app.Dialog;

public interface ConfirmCallback {
    void ok(Dialog dialog);

    void cancel(Dialog dialog);
}
