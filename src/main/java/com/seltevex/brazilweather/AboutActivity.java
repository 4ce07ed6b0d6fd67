package com.seltevex.brazilweather;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends Activity implements
		DialogInterface.OnDismissListener {

	/**
	 * Kept in a field so onDestroy can detach the listener from, and dismiss, the same dialog that
	 * onCreate showed.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dialog = new Dialog(this);
		dialog.setContentView(R.layout.aboutlayout);
		dialog.setTitle(getResources().getString(R.string.information_string));
		dialog.setCancelable(true);
		dialog.setOnDismissListener(this);
		TextView tv = (TextView) dialog.findViewById(R.id.TextView01);
		tv.setText(getResources().getString(R.string.cpyrights_string));
		ImageView image2 = (ImageView) dialog.findViewById(R.id.logoView);
		image2.setImageResource(R.drawable.logo_icon);
		ImageView image3 = (ImageView) dialog.findViewById(R.id.logomobilesoft);
		image3.setImageResource(R.drawable.logomobilesoftwhite);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// The dialog closes with this activity. Its listener goes first, so closing it here
		// finishes nothing.
		dialog.setOnDismissListener(null);
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void  onDismiss(DialogInterface dialog) {
		onBackPressed();
		
	}
}
