/*
 * Runs once when the app process starts. It sets up Bugly crash reporting and JPush push
 * notifications, both with debug mode switched off.
 */
package com.milalio.gamecommon;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;

public class GameApplication extends Application {


	@Override
	public void onCreate() {
		super.onCreate();


		//第三个参数为SDK调试模式开关
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);//bugly

		JPushInterface.setDebugMode(false);//极光推送

		JPushInterface.init(this);//极光推送
	}

}
