/*
 * Runs a once-per-second countdown for one ad slot, fires a callback each time it runs out, then
 * restarts it. startTimer schedules a daemon java.util.Timer whose task moves to the UI thread;
 * there it decrements timeNum while isTimerWorking is true. When timeNum drops below zero, the
 * code advances to the next step of the countdown array, calls ICountDownCallBack.onTimerEnd or
 * else onTime, and reloads timeNum. The constructor registers for app-wide activity callbacks, so
 * stopping the owning activity, or any activity implementing IAdTimer, pauses the count and
 * starting one resumes it. timeNum starts at 0, so without setTimeSpace the first tick already
 * fires.
 */
package com.peltetor.adlib.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.mirotro.cmlib.util.LogUtil;
import com.peltetor.adlib.ads.customInterface.AdType;

import java.util.Timer;
import java.util.TimerTask;

// 广告 定时刷新
public class AdTimer implements Application.ActivityLifecycleCallbacks {

	private String TAG="AdTimer";

	public String mAdUnitId; //广告位id
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * The Timer is scheduled every 1000 ms and subtracts this value on each tick, so timeNum
	 * counts seconds as long as period stays 1.
	 */
	private int period = 1;//默认为一秒执行一次
	/**
	 * Seconds left in the current run; expiry happens once it goes below 0, so a value of 3 fires
	 * on the fourth tick (3, 2, 1, 0, -1).
	 */
	private int timeNum = 0;

	public Class mMainActClz;//主页面class

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	private int timerCompleteCount=0; //倒计时完成的次数
	private int[] _timeSpaceArray; ////倒计时数组
	private AdType[] _timeAdTypeArray; //AdType数组 每个倒计时对应一个adType
	public boolean bCheckStopAuto=false; //是否启用 去广告检测 自动刷新广告
	public long mLastTimeLoad; //最近的加载时间
	public long loadCdTime=10000; //检测广告加载后的时间 需大于 loadCdTime
	////////////////////////////////////////////////////////////////////////////////////////////////////////

	//倒计时
	private int _timeSpace=0;
	private ICountDownCallBack iCountDownCallBack;


	/**
	 * isTimerWorking gates each tick and is flipped by activity pauses; isTimerWorkingAll records
	 * an explicit stopTimer so that an activity start does not undo it.
	 */
	public boolean isTimerWorking=true; //默认为 工作状态 false 非工作状态 true 工作状态
	public boolean isTimerWorkingAll=true; //默认为 工作状态 false 非工作状态 true 工作状态
	public boolean isRunTimer =false;
	
	public Activity mActivity =null;
	public AdTimer(Activity activity) {
		mActivity =activity;
		// Registers on the Application, so these callbacks arrive for every activity of the app,
		// not only the one passed in.
		mActivity.getApplication().registerActivityLifecycleCallbacks(this);
	}


	/**等设置的倒计时之后执行的操作*/
	public void onTime() {

	}



	/** 开启计时*/
	public void startTimer( ){
		isRunTimer=true;
		// Captured before the task is created so that a repeated call skips scheduling; isRunTimer
		// is still set to true on every call.
		boolean newTask = mTimerTask==null;
		
		if(mTimer==null){
			// isDaemon is true, so this thread does not keep the process alive; later calls reuse
			// the same Timer.
			mTimer = new Timer(TAG, true);
		}
		
		if(mTimerTask==null){
			mTimerTask = new TimerTask() {
				public void run() {
					if(mActivity ==null) return;
					// Counting and callbacks run on the UI thread, the same thread as the
					// lifecycle callbacks that flip isTimerWorking.
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							// UI thread
							if(isTimerWorking){

								// While paused, the Timer keeps firing every second and only this
								// decrement is skipped, so the count resumes where it stopped.
								timeNum -= period;
								if(TextUtils.isEmpty(mAdUnitId)){
									LogUtil.d("timeNum==========AdTimer=" ,String.valueOf(timeNum));
								}else {
									LogUtil.d("timeNum==========AdTimer=" ,mAdUnitId+"："+timeNum);
								}

								if(timeNum<0){
									// Advances the step before the callback runs, so _timeSpace
									// already holds the next interval when timeNum is reloaded
									// below.
									refreshCompleteCount();
									//开启 去广告检测 时 去广告期间不回调
									if(!bCheckStopAuto || !RemoveAdMgr.getInstance().bRemoveAdInTime) {
										if(iCountDownCallBack!=null){
											iCountDownCallBack.onTimerEnd( );
										}else {
											onTime();
										}
									}
									// Reloaded even when the callback was suppressed, so a skipped
									// expiry just waits one more full interval.
									timeNum = _timeSpace;
								}
							}
						}
					});
				}
			};
		}

		if(newTask&&mTimer!=null&&mTimerTask!=null) {
			// Scheduled only when the task was just created, since Timer throws
			// IllegalStateException on scheduling the same task twice.
			mTimer.schedule(mTimerTask, 0, 1000);
		}
	}

	/**
	 * Pauses until resumeTimer is called; clearing isTimerWorkingAll stops onActivityStarted from
	 * resuming. The Timer itself stays scheduled.
	 */
	public void stopTimer(){
		LogUtil.d(TAG,"stopTimer "+mAdUnitId);
		isTimerWorkingAll=false;
		isTimerWorking=false;
	}
	/**
	 * Undoes stopTimer and also lifts any pause left by a stopped activity.
	 */
	public void resumeTimer(){
		LogUtil.d("TAG","resumeTimer "+mAdUnitId );
		isTimerWorkingAll=true;
		isTimerWorking=true;

	}

	/**
	 * Lifecycle pause only: isTimerWorkingAll is left alone, so the next start of a tracked
	 * activity resumes counting.
	 */
	public void stopTimerForBack(){
		LogUtil.d(TAG,"stopTimerForBack "+mAdUnitId );
		isTimerWorking=false;
	}
	public void resumeTimerForBack(){
		LogUtil.d(TAG,"resumeTimerForBack "+mAdUnitId );
		isTimerWorking=true;
	}


	public void setiCountDownCallBack(ICountDownCallBack iCountDownCallBack) {
		this.iCountDownCallBack = iCountDownCallBack;
	}

	public void setMainActClz(Class mainActClz) {
		this.mMainActClz = mainActClz;
	}

	/**
	 * Starts a new sequence: timeNum and _timeSpace take cdArray[0], or i_timeSpace when the array
	 * is null or empty, and the completion count returns to 0.
	 */
	public void setTimeSpace(int[] cdArray, int i_timeSpace){
		timerCompleteCount=0;
		if(cdArray!=null&&cdArray.length>0) {
			_timeSpaceArray = cdArray;
			_timeSpace = cdArray[0];
			timeNum = cdArray[0];
		}else {
			_timeSpace=i_timeSpace;
			timeNum = i_timeSpace;
		}
	}

	/**
	 * Works like the two-argument form, but both arrays must be non-null and of equal length, or
	 * nothing changes; the AdType array is stored next to the counts.
	 */
	public void setTimeSpace(int[] cdArray, AdType[] adTypeArray, int i_timeSpace){
		if(cdArray==null||adTypeArray==null){
			LogUtil.d( "setTimeSpace param error");
			return;
		}
		if(cdArray.length!=adTypeArray.length){
			LogUtil.d( "setTimeSpace param error");
			return;
		}

		timerCompleteCount=0;
		if(cdArray!=null&&cdArray.length>0) {
			_timeSpaceArray = cdArray;
			_timeAdTypeArray = adTypeArray;

			_timeSpace = cdArray[0];
			timeNum = cdArray[0];
		}else {
			_timeSpace=i_timeSpace;
			timeNum = i_timeSpace;
		}
	}

	/**
	 * Picks the interval for the next run from the number of finished countdowns and holds at the
	 * last entry once the array runs out: with {30,60} the first run lasts 30 and every later run
	 * 60.
	 */
	public void refreshCompleteCount(){
			// 每次完成 都要处理
			timerCompleteCount++;

			//根据当前完成的次数 调整倒计时
			if (_timeSpaceArray != null && _timeSpaceArray.length > 0) {
				if (timerCompleteCount < _timeSpaceArray.length) {
					_timeSpace = _timeSpaceArray[timerCompleteCount];
				} else {//超出范围 默认最后一个值
					_timeSpace = _timeSpaceArray[_timeSpaceArray.length - 1];
				}
			}
	}


	/**
	 * Restarts the current run without counting it as finished: timeNum goes back to the array
	 * entry for the present count (the last entry if past the end), or to _timeSpace when no array
	 * was set.
	 */
	public void reset() {
		if(_timeSpaceArray!=null) {
			if(timerCompleteCount<_timeSpaceArray.length) {
				timeNum = _timeSpaceArray[timerCompleteCount];
			}else {//超出范围 默认最后一个值
				timeNum = _timeSpaceArray[_timeSpaceArray.length-1];
			}
		}else {
			timeNum = _timeSpace;
		}
	}


	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		//这儿可能是设备上的其它 activity
		if(mActivity ==activity||activity instanceof IAdTimer) {
			LogUtil.d(TAG, "onActivityStarted "+"resumeTimer "+mAdUnitId);
			// Resumes only if stopTimer has not been called, so an explicit stop outlasts a return
			// to the foreground.
			if(isTimerWorkingAll) resumeTimerForBack();
		}

	}

	@Override
	public void onActivityResumed(Activity activity) {
	}


	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		//这儿可能是设备上的其它 activity
		if(mActivity ==activity||activity instanceof IAdTimer) {
			// Any tracked activity going to the background pauses the count.
			stopTimerForBack();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
