/*
 * Builds alert dialogs whose body is an inflated loading layout showing a message. The resource-id
 * overload resolves the string and delegates to the String overload.
 */
package app.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

public class LoadingDialogHelper {

    public final Context context;
    public LayoutInflater inflater;

    public LoadingDialogHelper(Context context) {
        this.context = context;
    }

    public AlertDialog createDialog(boolean cancelable, int textResId) {
        return createDialog(cancelable, context.getString(textResId));
    }

    public final AlertDialog createDialog(boolean cancelable, String message) {
        // The inflater is created on first use and reused for later dialogs.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View loadingView = inflater.inflate(R.layout.loading_dialog, null);
        ((TextView) loadingView.findViewById(R.id.tvMessage)).setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(loadingView);
        builder.setCancelable(cancelable);

        // The dialog is returned unshown; the caller decides when to show and dismiss it.
        return builder.create();
    }
}
