/*
 * Shows a rating dialog built from the dialog_rating layout with two tappable text views. One
 * opens the store page for APP_PNAME through a market: URI and then closes the dialog; the other
 * only closes it. Both click listeners capture the same final AlertDialog, so either one can
 * dismiss it.
 */
package com.eldarel.realatthu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class AppRater {

	private static final String APP_PNAME = "com.eldarel.realatthu";

	public static void showRateDialog(final Context mContext) {
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
		// A null root means the layout's root params are not resolved against a parent here; the
		// builder's setView supplies the container instead.
		View dView = layoutInflaterAndroid.inflate(R.layout.dialog_rating,
				null);

		AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(
				mContext);
		alertDialogBuilderUserInput.setView(dView);

		TextView rateButton = dView.findViewById(R.id.rateApp);
		TextView noThanksButton = dView
				.findViewById(R.id.no_thnaks_view);
		final AlertDialog alert = alertDialogBuilderUserInput.create();
		// Listeners are attached after show(), which still works because clicks only arrive later;
		// the dialog must exist first so the listeners can capture it.
		alert.show();
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The store listing is found by the fixed package constant, not by the running
					// context's package name.
					mContext.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + APP_PNAME)));
				} catch (ActivityNotFoundException e) {
					// No installed app handles the market scheme; the dialog still closes.
				}
				alert.dismiss();
			}
		});
		noThanksButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}

}
