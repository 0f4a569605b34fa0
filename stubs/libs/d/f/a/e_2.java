/*
 * Stand-in for the loading HUD library, under the names the app calls: a ProgressDialog with a
 * label. a(...) sets the style, the label, the progress (out of g) and whether back cancels it;
 * c() shows it, b() tells whether it shows, a() dismisses it.
 */
package d.f.a;

import android.app.ProgressDialog;
import android.content.Context;

public class e_2 {
    public enum c_2 {
        SPIN_INDETERMINATE
    }

    public int g = 100;
    public final ProgressDialog dialog;

    public e_2(Context context) {
        this.dialog = new ProgressDialog(context);
    }

    public e_2 a(c_2 style) {
        dialog.setIndeterminate(style == c_2.SPIN_INDETERMINATE);
        return this;
    }

    public e_2 a(String label) {
        dialog.setMessage(label);
        return this;
    }

    public e_2 a(int progress) {
        dialog.setProgress(progress);
        return this;
    }

    public e_2 a(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public e_2 c() {
        dialog.setMax(g);
        dialog.show();
        return this;
    }

    public boolean b() {
        return dialog.isShowing();
    }

    public void a() {
        dialog.dismiss();
    }
}
