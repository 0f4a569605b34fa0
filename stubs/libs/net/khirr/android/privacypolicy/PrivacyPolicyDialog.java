/*
 * Stand-in for the Android-Privacy-Policy dialog (github.com/khirr, not served here), with the
 * members the app calls: a dialog with the title, the policy lines and the terms-of-service
 * subtitle, which the user accepts (onAccept(true)) or declines (onCancel()). When it shows, the
 * title text colour goes to its text and the accept button colour to its buttons.
 */
package net.khirr.android.privacypolicy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyDialog {
    public interface OnClickListener {
        void onAccept(boolean isFirstTime);

        void onCancel();
    }

    public OnClickListener onClickListener;
    public int titleTextColor;
    public int acceptButtonColor;
    public String title;
    public String termsOfServiceSubtitle;
    public final Context context;
    public final List<String> lines = new ArrayList<>();

    public PrivacyPolicyDialog(Context context, String termsOfServiceUrl, String privacyPolicyUrl) {
        this.context = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setAcceptButtonColor(int acceptButtonColor) {
        this.acceptButtonColor = acceptButtonColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTermsOfServiceSubtitle(String termsOfServiceSubtitle) {
        this.termsOfServiceSubtitle = termsOfServiceSubtitle;
    }

    public void addPoliceLine(String line) {
        lines.add(line);
    }

    public void show() {
        String subtitle = termsOfServiceSubtitle.replace("{accept}", "Accept").replaceAll("\\{/?(terms|privacy)\\}", "");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(String.join("\n\n", lines) + "\n\n" + subtitle)
                .setCancelable(false)
                .setPositiveButton("Accept", (DialogInterface d, int which) -> onClickListener.onAccept(true))
                .setNegativeButton("Decline", (DialogInterface d, int which) -> onClickListener.onCancel())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTextColor(titleTextColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(acceptButtonColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(acceptButtonColor);
    }
}
