/*
 * Checks local pushes set through getSDKConfig type 25, whose entries, joined by "_&_", give ID,
 * title, text, time, a repeat flag and an on flag. Each entry becomes an alarm whose PendingIntent
 * request code is the ID. Sending an alarm's intent posts a notification with that title and text;
 * a push that does not repeat loses its alarm after firing. Entries with the wrong field count or
 * a time without a colon are skipped and logged.
 */
package com.talvilin;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import com.talvilin.sdk.TalvilinPlatformAccess;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocalPushTest extends TalvilinTestBase {

	private ShadowAlarmManager alarms() {
		// Read fresh on each call so the checks see alarms as they are after each step.
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void scheduledPushFiresANotification() throws Exception {
		// ID 3 repeats daily at 9:30; ID 4 fires once at 10:00.
		TalvilinPlatformAccess.getInstance().getSDKConfig("25;_;_;3_Title_Hello_9:30_1_1_&_4_Once_Bye_10:00_0_1");
		assertEquals(2, alarms().getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm daily = alarms().getScheduledAlarms().stream().filter(a -> shadowOf(a.operation).getRequestCode() == 3).findFirst().get();
		// The expected time is 9:30 on the GMT+8 clock, today or, if that has passed, tomorrow.
		Calendar next = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		next.set(Calendar.HOUR_OF_DAY, 9);
		next.set(Calendar.MINUTE, 30);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		if (next.getTimeInMillis() < System.currentTimeMillis()) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, daily.type);
		// The alarm runs on the elapsed-realtime clock, so the wall time becomes an offset from
		// now; the 1000 ms delta allows for time passing between scheduling and this check.
		assertEquals(SystemClock.elapsedRealtime() + next.getTimeInMillis() - System.currentTimeMillis(), daily.triggerAtTime, 1000);
		assertEquals(24 * 60 * 60 * 1000L, daily.interval);

		ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		// Sending the PendingIntent does what the alarm would do; the notification appears only
		// after the main looper runs.
		daily.operation.send();
		waitFor(() -> notifications.size() == 1);
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Title", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Hello", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// a push that does not repeat is cancelled once it has fired
		alarms().getScheduledAlarms().stream().filter(a -> shadowOf(a.operation).getRequestCode() == 4).findFirst().get().operation.send();
		waitFor(() -> "Bye".equals(String.valueOf(notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
		// Only the daily push with ID 3 is still scheduled.
		assertEquals(1, alarms().getScheduledAlarms().size());

		// a new text for the same ID replaces the old one
		TalvilinPlatformAccess.getInstance().getSDKConfig("25;_;_;3_Title_Again_9:30_1_1");
		// With one alarm left, index 0 is ID 3 carrying the new text.
		alarms().getScheduledAlarms().get(0).operation.send();
		waitFor(() -> "Again".equals(String.valueOf(notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT))));

		// push "0" cancels the alarm
		TalvilinPlatformAccess.getInstance().getSDKConfig("25;_;_;3_Title_Hello_9:30_1_0");
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void malformedEntriesAreSkipped() {
		// The first entry has five fields and the second has the time "930"; neither is scheduled
		// and each logs its own message.
		TalvilinPlatformAccess.getInstance().getSDKConfig("25;_;_;1_a_b_9:30_1_&_2_a_b_930_1_1");
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertTrue(ShadowLog.getLogsForTag("Talvilin").stream().anyMatch(l -> l.msg.startsWith("推送信息 错误 pushContentArray.length!=6")));
		assertTrue(ShadowLog.getLogsForTag("Talvilin").stream().anyMatch(l -> l.msg.equals("推送时间格式错误")));
	}
}
