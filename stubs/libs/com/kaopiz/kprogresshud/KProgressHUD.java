/*
 * Stand-in for the KProgressHUD loading HUD (com.kaopiz:kprogresshud, not served here), with the
 * members the app calls: a ProgressDialog with a label, a style, a progress out of the maximum,
 * and whether back cancels it.
 */
package com.kaopiz.kprogresshud;

import android.app.ProgressDialog;
import android.content.Context;

public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    public int maxProgress = 100;
    public final ProgressDialog dialog;

    public KProgressHUD(Context context) {
        this.dialog = new ProgressDialog(context);
    }

    public KProgressHUD setStyle(Style style) {
        dialog.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        return this;
    }

    public KProgressHUD setLabel(String label) {
        dialog.setMessage(label);
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        return this;
    }

    public void setProgress(int progress) {
        dialog.setProgress(progress);
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD show() {
        dialog.setMax(maxProgress);
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
