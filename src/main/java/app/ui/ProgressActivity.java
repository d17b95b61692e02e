package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import app.core.Marker;
import app.store.StoreLinks;
import app.ui.dialog.Observer;

/**
 * Base activity holding a non-cancelable progress dialog
 */
public class ProgressActivity extends AppCompatActivity implements Marker, Observer, StoreLinks {

	// progress dialogue to show user that work is processing.
	public ProgressDialog progressDialog;

	/**
	 * Create the indeterminate, non-cancelable progress dialog
	 */
	public final void initProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		// Because it is not cancelable, back and outside touches do not dismiss it. Only code can.
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Prevent dialog close on back press button
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});

	}

	/**
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// view
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		// Keeps the soft keyboard hidden while the activity is shown.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// init dialog
		initProgressDialog();

	}


	/**
	 * Swallows the back button; other keys go to the default handling
	 *
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Prevent user from leaving with the back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes back, so the activity is not finished. Every other key falls
			// through to the superclass.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
