/*
 * Handles a fired local-push alarm and posts its notification. onReceive reads the event ID from
 * the "ID" extra, the text from "msg"+ID and the repeat flag from "isRepeat". For a one-time or
 * empty event it first cancels that event's alarm, then passes the text to pushLocalNotification,
 * which splits it into title and body on a new thread and posts it under one fixed notification
 * ID.
 */
package com.talvilin.pushNotification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.talvilin.activity.TalvilinActivity;

public class LocalPushAlarmReceiver extends BroadcastReceiver {
	/**
	 * Must equal the action used when the alarm was scheduled, or the cancel PendingIntent below
	 * will not match it.
	 */
	private static final String m_intent_ActionName = "LOCAL_PUSH";
	@Override
	public void onReceive(Context context, Intent intent) {

		int eventID=Integer.parseInt(intent.getStringExtra("ID"));
		String pushMSG=intent.getStringExtra("msg"+eventID);

		// An alarm with isRepeat "0" is cancelled on its first firing, so it fires only once; its
		// notification is still posted below, while an empty message posts nothing.
		if(intent.getStringExtra("isRepeat").equals("0")||pushMSG==null||pushMSG.length()<1)
		{
			//取消推送
			Intent intentAlarm = new Intent(m_intent_ActionName);
			// PendingIntent matching ignores extras, so this action plus eventID as request code
			// is enough to find the scheduled alarm.
			PendingIntent sender=PendingIntent.getBroadcast(context, eventID,  
					intentAlarm, 0);  
			AlarmManager am;  
			am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);  
			am.cancel(sender);
		}

		pushLocalNotification(context, pushMSG);


	}
	public void pushLocalNotification(Context context,final String content)
	{

		if(content==null||content.length()<1)
			return;

		Thread notifyThread = new Thread()
		{
			public void run()
			{

				// 获得resources
				int appNameID = context.getResources().getIdentifier("talvilin_game_name", "string", context.getPackageName());

				int iconID = context.getResources().getIdentifier("app_icon",
						"drawable", context.getPackageName());
				// 获取小图标
				int smallIconID = context.getResources().getIdentifier(
						"app_smallicon", "drawable", context.getPackageName());
				// 声明变量
				int NOTIFICATION_ID = 0;
				String pushTitle = context.getResources().getString(appNameID);
				String pushMsg=content;
				// Text before the first "_" becomes the title and the rest is rejoined with "_" as
				// the body: "Sale_50_off" gives title "Sale" and body "50_off"; with no "_" the
				// app name string stays the title.
				String[] msg=content.split("_");
				if(msg.length>1)
				{
					pushTitle=msg[0];
					pushMsg=msg[1];
					int i=2;

					for(i=2;i<msg.length;i++)
					{
						pushMsg+="_";
						pushMsg+=msg[i];
					}
				}else
				{
					pushMsg=msg[0];
				}


				// 获取显示在大图标位置的图片
				Bitmap largeIcon = BitmapFactory.decodeResource(
						context.getResources(), iconID);
				long when = System.currentTimeMillis();
				// A fixed ID, so each new notification replaces the one shown before.
				NOTIFICATION_ID = 1000;

				// 定义Notification的各种属性
				Intent notificationIntent = new Intent(context,
						TalvilinActivity.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP // #通过PendingIntent启动Activity
						);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
						notificationIntent, 0);

				// 创建NotificationCompat.Builder对象
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						context)
				.setAutoCancel(true)
				// 设置点击通知图标，清除通知栏图标
				// 设置标题
				.setContentTitle(pushTitle)
				// 设置文本
				.setContentText(pushMsg)
				.setWhen(when)
				// 设置小图标
				.setSmallIcon(smallIconID)
				// 设置大图标
				.setLargeIcon(largeIcon)
				// #设置PendingIntent

				.setContentIntent(pendingIntent);

				builder.setDefaults(Notification.DEFAULT_VIBRATE);
				// 设置声音
				builder.setSound(RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));


				// 获取NotificationManager
				NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
				// 使用builder.build()构建通知
				Notification notification = builder.build();
				// 向状态栏中发送新通知
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
		};
		notifyThread.start();



	}

}
