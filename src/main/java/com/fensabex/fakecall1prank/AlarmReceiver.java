/*
 * Handles the alarm broadcast that MainActivity schedules. It holds a partial wake lock, starts
 * the ringing service through an action intent limited to this app's package, and opens the
 * incoming-call screen. The wake lock is released once both start requests are sent, which can be
 * before either component has run.
 */
package com.fensabex.fakecall1prank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

public class AlarmReceiver extends BroadcastReceiver {
	SharedPreferences preferences;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;

	public void launchCallerScreen(Context context) {
		Intent callPage = new Intent(context, CallerDail.class);
		// A receiver's context has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed to start
		// an activity from here.
		callPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(callPage);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		preferences = context.getSharedPreferences("fakecall",
				Context.MODE_PRIVATE);
		powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);

		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"YOUR TAG");

		wakeLock.acquire();

		Intent alarm = new Intent();
		alarm.setAction("com.noormedia.fakecall.AlarmServ");

		alarm.setPackage(context.getPackageName());
		context.startService(alarm);

		launchCallerScreen(context);

		wakeLock.release();
	}

}
