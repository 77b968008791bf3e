/*
 * Turns a batch of push definitions into daily AlarmManager broadcasts, one per event ID, carrying
 * the "ID", "msg"+ID and "isRepeat" extras that LocalPushAlarmReceiver reads.
 * pushLocalNotification parses and checks each entry, builds a PendingIntent keyed by its event
 * ID, then calls setAlarm or cancelAlarm, both using TalvilinActivity.getInstance() as the
 * Context.
 */
package com.talvilin.pushNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.talvilin.activity.TalvilinActivity;
import com.talvilin.utils.TalvilinUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class TalvilinLocalNotification {

	private static final String m_intent_ActionName = "LOCAL_PUSH";
	private static TalvilinLocalNotification instance=null;
    private static final long DAY = 24 * 60 * 60 * 1000; // 一天
	public static TalvilinLocalNotification getInstance(){
		if(instance == null){
			instance=new TalvilinLocalNotification();
		}
		return instance;
	}

	public void pushLocalNotification(String content){
		if(content==null||content.length()<1){
			TalvilinUtils.getInstance().Log("推送内容 null");
			return;
		}
		TalvilinUtils.getInstance().Log("调用推送接口 推送内容："+content);
		// Entries are split on "_&_" and each needs six "_" fields,
		// id_title_body_H:MM_repeat_enabled, e.g. "7_Hi_Come back_9:00_1_1"; wrong field counts
		// are logged and skipped, while a non-numeric id or time throws NumberFormatException.
		String[] pushArray=content.split("_&_");

        for(int i=0;i<pushArray.length;i++){
        	String[] pushContentArray=pushArray[i].split("_");
        	if(pushContentArray.length!=6){
        		TalvilinUtils.getInstance().Log("推送信息 错误 pushContentArray.length!=6 msg："+pushArray[i]);
        		continue;
        	}
        	String[]timeArray=pushContentArray[3].split(":");//推送时间 	e.g. 9:00
        	if(timeArray.length!=2){
        		TalvilinUtils.getInstance().Log("推送时间格式错误");
        		continue;
        	}
        	int hour=Integer.parseInt(timeArray[0]);
			int minute=Integer.parseInt(timeArray[1]);
			int eventID=Integer.parseInt(pushContentArray[0]);
        	TalvilinUtils.getInstance().Log("第"+i+"条推送ID："+eventID+"推送时间： "+hour+":"+minute+
        			" 是否推送："+pushContentArray[5]+" 是否重复推送(每天循环推送)"+pushContentArray[4]);

    		Intent intentAlarm = new Intent(m_intent_ActionName);
    		intentAlarm.putExtra("ID",eventID+"");
    		intentAlarm.putExtra("msg"+eventID,pushContentArray[1]+"_"+pushContentArray[2]);
    		intentAlarm.putExtra("isRepeat",pushContentArray[4]);
    		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
    		// request code, so rescheduling an event ID updates its message and repeat flag.
    		PendingIntent sender=PendingIntent.getBroadcast(TalvilinActivity.getInstance(), eventID,
    				intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        	if(pushContentArray[5].equals("1")){//推送
        		TalvilinUtils.getInstance().Log("设置推送消息");
        		setAlarm(hour,minute,sender);
        	}else{//不推送
        		TalvilinUtils.getInstance().Log("取消推送消息");
        		cancelAlarm(sender);
        	}




        }
		 
        return;
	}
	//添加每天推送

	private void setAlarm(int hour,int minute,PendingIntent sender){

		// The next hour:minute is found on a GMT+8 clock and the gap is added to elapsed time: at
		// 10:00 GMT+8 a 9:00 target moves to tomorrow, so firstTime is now plus 82,800,000 ms.
		long firstTime = SystemClock.elapsedRealtime();
		long systemTime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Changing the zone keeps the instant, so the fields set below are GMT+8 clock fields.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long selectTime = calendar.getTimeInMillis();
		// 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
		if (systemTime > selectTime) { 
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			selectTime = calendar.getTimeInMillis();
		}
		// 计算现在时间到设定时间的时间差
		long time = selectTime - systemTime;
		firstTime += time;



		AlarmManager manager = (AlarmManager) TalvilinActivity.getInstance().getSystemService(Context.ALARM_SERVICE);
		// Repeats every DAY (86,400,000 ms) on the elapsed clock, which wakes the device and
		// ignores wall-clock changes.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, DAY, sender);  
	}
	//取消
	private void cancelAlarm(PendingIntent sender){
		AlarmManager manager = (AlarmManager) TalvilinActivity.getInstance().getSystemService(Context.ALARM_SERVICE);
		manager.cancel(sender);   
	}


}
