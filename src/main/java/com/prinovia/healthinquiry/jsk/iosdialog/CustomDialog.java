/*
 * Builds a title-less Dialog from the dialog_custom layout. The Builder only records the texts, an
 * optional content view and the listeners, and create() applies them. A null message hides the
 * message view, and a button whose text was never set is hidden, so setting only the positive
 * button gives a one-button prompt. Each visible button calls its listener, if one was given, with
 * the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, then dismisses the dialog.
 */
package com.prinovia.healthinquiry.jsk.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.R;

/**
 * A prompt with a title, a message or a view of the caller's, and one or two buttons; a button
 * tells its listener, if any, and closes the dialog.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Its fields are read only when create() runs, so setters called afterwards do not change a
	 * dialog that was already created.
	 */
	public static class Builder {
		private Context context;
		private String title, message, positiveText, negativeText;
		private View contentView;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Takes a string resource id and resolves it at once through the context.
		 */
		public void setTitle(int title) {
			this.title = context.getString(title);
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setContentView(View view) {
			this.contentView = view;
		}

		public void setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			setPositiveButton(context.getString(text), listener);
		}

		public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
		}

		public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// requestWindowFeature must come before setContentView installs the window content;
			// the reverse order throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_custom);
			((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
			TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
			if (message != null) {
				messageView.setText(message);
			} else {
				messageView.setVisibility(View.GONE);
			}
			if (contentView != null) {
				((FrameLayout) dialog.findViewById(R.id.dialog_content)).addView(contentView);
			}
			button(dialog, R.id.dialog_positive, positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			button(dialog, R.id.dialog_negative, negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void button(final CustomDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			TextView button = (TextView) dialog.findViewById(id);
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener runs before dismiss, so it can still read views inside the
						// dialog.
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
		}
	}
}
