/*
 * Stand-in for the privacy-policy form library, under the names the app calls: a dialog with the
 * title k, the texts added with a(text) and the note l, which the user accepts (o.a(true)) or
 * declines (o.a()). The colours b (text) and f_3 (buttons) are applied when it shows.
 */
package f.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public interface a {
        void a();

        void a(boolean accepted);
    }

    public a o;
    public int b;
    public int f_3;
    public String k;
    public String l;
    public final Context context;
    public final List<String> texts = new ArrayList<>();

    public c_2(Context context, String termsUrl, String privacyUrl) {
        this.context = context;
    }

    public void a(String text) {
        texts.add(text);
    }

    public void a() {
        String note = l.replace("{accept}", "Accept").replaceAll("\\{/?(terms|privacy)\\}", "");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(k)
                .setMessage(String.join("\n\n", texts) + "\n\n" + note)
                .setCancelable(false)
                .setPositiveButton("Accept", (DialogInterface d, int which) -> o.a(true))
                .setNegativeButton("Decline", (DialogInterface d, int which) -> o.a())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTextColor(b);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(f_3);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(f_3);
    }
}
