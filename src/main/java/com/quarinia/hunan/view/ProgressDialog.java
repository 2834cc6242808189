/*
 * Shows a loading dialog whose hint text is kept in message and applied only when onCreate
 * inflates the layout. A null message keeps the layout's own text.
 */
package com.quarinia.hunan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quarinia.hunan.R;

public class ProgressDialog extends Dialog {
	private TextView hintTView;
	private Context context;
	private String message;

	public ProgressDialog(Context context, String message) {
		super(context, R.style.MyDialog);
		this.message = message;
		this.context = context;

	}

	public ProgressDialog(Context context, int messageId) {
		super(context, R.style.MyDialog);
		this.context = context;
		// Ids of zero or below are skipped, so message stays null.
		if (messageId > 0) {
			this.message = context.getResources().getString(messageId);
		}
	}

	public ProgressDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
	}

	/**
	 * Only the field changes; the text view picks it up in onCreate, so calls after the dialog has
	 * been created do not change what is shown.
	 */
	public void setMessage(String msg) {
		message = msg;
	}
	
	public void setMessage(int messageId) {
		if (messageId > 0) {
			this.message = context.getResources().getString(messageId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		hintTView = findViewById(R.id.tv_hint);
		if (message != null) {
			hintTView.setText(message);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
