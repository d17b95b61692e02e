/*
 * Builds an alert dialog from string resource ids, with a title, a message and two buttons, and
 * returns it without showing it, so the caller must show it. Each button forwards to the optional
 * DialogCallback. The dialog is not cancelable, so back presses and outside touches don't close
 * it, and the buttons are the only way out.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    public static Dialog createDialog(Context PContext, int PIconId, int PTitleText, int PPositiveText, int PNegativeText, int PMessageText, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder((PContext));
        // Zero means no icon; any other value is taken as a drawable resource id.
        if (PIconId != 0)
            builder.setIcon(PIconId);
        builder.setTitle(PTitleText)
                .setMessage(PMessageText)
                .setCancelable(false)
                .setPositiveButton(PPositiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositive();
                        }
                    }
                })
                .setNegativeButton(PNegativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onNegative();
                        }
                    }
                });
        return builder.create();
    }

    public interface DialogCallback {
        void onPositive();

        void onNegative();
    }

}
