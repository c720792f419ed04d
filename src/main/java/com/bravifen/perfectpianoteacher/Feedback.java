/*
 * Shows a text box and a Send button; a click starts an ACTION_SENDTO mail intent addressed to the
 * feedback address resource, with the box's text as EXTRA_TEXT, so a mail app installed on the
 * device does the sending.
 */
package com.bravifen.perfectpianoteacher;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Feedback screen: the typed message is handed to an e-mail app.
 */
public class Feedback extends Activity {

	/**
	 * Package-visible so a test can type into it and reach the send button as the second child of
	 * its parent, which holds only because the message is added to the layout first.
	 */
	EditText message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Resources resources = getResources();

		message = new EditText(this);
		message.setHint(resources.getString(R.string.request_feedback));
		message.setMinLines(5);

		Button sendButton = new Button(this);
		sendButton.setText(resources.getString(R.string.send));
		sendButton.setTextSize(18);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read when Send is clicked, not when the listener is built, so the
				// latest edit is what goes out.
				Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + resources.getString(R.string.feedback_address)));
				mail.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
				startActivity(mail);
			}
		});

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(10, 10, 10, 10);
		layout.addView(message);
		layout.addView(sendButton);
		setContentView(layout);
	}
}
