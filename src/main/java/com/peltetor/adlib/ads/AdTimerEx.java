/*
 * Extends the AdTimer countdown with an ad type that travels with each callback, picked either by
 * walking the countdown array in order (TIMER_TYPE) or by a weighted random draw (PROB_TYPE).
 * startTimer schedules a daemon Timer once, and each one-second tick runs on the UI thread and
 * decrements timeNum while isTimerWorking is set. On expiry the tick passes the current _adType to
 * ICountDownCallBack.onTimerEnd (or calls onTime); refreshCompleteCount then picks the next type
 * and interval, and timeNum is reloaded. Lifecycle callbacks pause and resume counting by tracking
 * the front activity through ResumeActivityHashcode. Destroying the owning activity cancels the
 * Timer and unregisters the callbacks.
 */
package com.peltetor.adlib.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.mirotro.cmlib.util.LogUtil;
import com.peltetor.adlib.ads.customInterface.AdType;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

// 广告 定时刷新
public class AdTimerEx implements Application.ActivityLifecycleCallbacks {

	private String TAG = "AdTimerEx";
	public String mAdUnitId; //广告位id
	private Timer mTimer;
	private TimerTask mTimerTask;
	private int period = 1;//默认为一秒执行一次
	private int timeNum = 0;
	public Class mMainActClz;//主页面class
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	public enum TimerType{
		/**
		 * None leaves the interval fixed and only logs on expiry; TIMER_TYPE steps through the
		 * countdown array; PROB_TYPE treats that array as weights and counts down _timerCD each
		 * run.
		 */
		None,
		TIMER_TYPE,
		PROB_TYPE,
	}
	private TimerType timerType = TimerType.None;//倒计时 类型
	private int timerCompleteCount = 0; //倒计时完成的次数
	/**
	 * In PROB_TYPE this array holds weights for the random draw, not seconds.
	 */
	private int[] _timeCDArray; ////倒计时数组
	private AdType[] _timeAdTypeArray; //AdType数组 每个倒计时对应一个adType
	/**
	 * This is the type handed to onTimerEnd at the next expiry.
	 */
	private AdType _adType; //当前广告类型
	public boolean bCheckStopAuto = false; //是否启用 去广告检测 自动刷新广告
	public long mLastTimeLoad; //最近的加载时间
	public long loadCdTime = 10000; //检测广告加载后的时间 需大于 loadCdTime
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//倒计时
	private int _timeSpace = 0;
	/**
	 * Fixed countdown in seconds for every PROB_TYPE run; only the three-argument constructor sets
	 * it.
	 */
	private int _timerCD = 180;//通用cd
	private ICountDownCallBack iCountDownCallBack;
	public boolean isTimerWorking = true; //默认为 工作状态 false 非工作状态 true 工作状态
	public boolean isTimerWorkingAll = true; //默认为 工作状态 false 非工作状态 true 工作状态
	public boolean isRunTimer = false;
	/**
	 * Hash of the tracked activity last resumed, or 0 after some other activity came to the front;
	 * onActivityStopped pauses only when this matches the stopped activity.
	 */
	public int ResumeActivityHashcode = -1;//当前处于前台的activity

	public Activity myActivity = null;

	public AdTimerEx(Activity activity ) {
		myActivity = activity;
		// Starts as the owner's hash so that stopping the owner pauses the count even before any
		// resume callback.
		ResumeActivityHashcode = myActivity.hashCode();
		myActivity.getApplication().registerActivityLifecycleCallbacks(this);
	}

	/**
	 * timerType stays None in the one-argument constructor, so only this form turns on the
	 * sequence or random modes.
	 */
	public AdTimerEx(Activity activity,TimerType _timeType,int _cd) {
		timerType = _timeType;
		_timerCD = _cd;
		myActivity = activity;
		ResumeActivityHashcode = myActivity.hashCode();
		myActivity.getApplication().registerActivityLifecycleCallbacks(this);
	}

	//获取概率 广告类型
	private AdType getProbAdType( ) {
		// A single entry is returned without a draw. Otherwise a number from 1 to the weight total
		// is walked down the weights: with {70,30}, a draw of 85 exceeds 70, leaves 15 and picks
		// index 1, while a draw of 70 picks index 0.
		if(_timeAdTypeArray.length==1){
			LogUtil.d(TAG,"getProbAdType _timeAdTypeArray[0]="+_timeAdTypeArray[0]);
			return _timeAdTypeArray[0];
		}

		int totalProb=0;
		for (int i = 0; i <_timeCDArray.length ; i++) {
			totalProb+=_timeCDArray[i];
		}
		int randProb = getRandomNum(1, totalProb);//获取 随机数字
		for (int i = 0; i <_timeCDArray.length ; i++) {
			if(randProb<=_timeCDArray[i]){
				LogUtil.d(TAG,"getProbAdType totalProb="+totalProb+",randProb="+randProb+",i="+i+",_adType="+_timeAdTypeArray[i]);
				return _timeAdTypeArray[i];
			}
			randProb-=_timeCDArray[i];
		}

		// Reached when no weight matched, for example with all-zero weights: the total is 0,
		// getRandomNum(1,0) returns 1, and the last type is used.
		LogUtil.d(TAG,"getProbAdType totalProb1="+totalProb+",randProb="+randProb+",_adType="+_timeAdTypeArray[_timeCDArray.length-1]);
		return _timeAdTypeArray[_timeCDArray.length-1];
	}
	/**
	 * 生成随机数  * 返回值包含 {min,max}
	 */
	public int getRandomNum(int min, int max) {
		// Size of the inclusive range: getRandomNum(1,100) computes nextInt(100)+1, giving 1 to
		// 100; a size of 0 (max one below min) returns min.
		int probnum = max - min + 1;
		if(probnum==0){
			return min;
		}
		Random r3 = new Random();
		return r3.nextInt(probnum) + min;
	}


	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		String className = activity.getClass().getName();
		LogUtil.d(TAG, "onActivityCreated: activity=" + activity +" className="+className);

	}

	@Override
	public void onActivityPaused(Activity activity) {
		//这儿可能是设备上的其它 activity
		String className = activity.getClass().getName();
		LogUtil.d(TAG, "onActivityPaused: activity=" + activity+" className="+className);

		if(myActivity ==activity) {
			LogUtil.d(TAG, "onActivityPaused");
		}

	}

	@Override
	public void onActivityResumed(Activity activity) {
		//这儿可能是设备上的其它 activity
		int hcd=activity.hashCode();
		String className = activity.getClass().getName();
		LogUtil.d(TAG, "onActivityResumed1: activity="+activity +" className="+className+" ,hashCode="+hcd+",ResumeActivityHashcode="+ResumeActivityHashcode  + " "+isTimerWorkingAll );

		// A tracked activity coming to the front records its hash and resumes unless stopTimer was
		// called; any other activity pauses the count and sets the hash to 0.
		if(myActivity ==activity||activity instanceof IAdTimer) {
			ResumeActivityHashcode=hcd;
			if(isTimerWorkingAll) resumeTimerForBack();
		}else {
			ResumeActivityHashcode=0;
			stopTimerForBack();
		}
		LogUtil.d(TAG, "onActivityResumed2: activity="+activity +" className="+className+" ,hashCode="+hcd+",ResumeActivityHashcode="+ResumeActivityHashcode  + " "+isTimerWorkingAll );
	}



	@Override
	public void onActivityStarted(Activity activity) {
		//这儿可能是设备上的其它 activity
		String className = activity.getClass().getName();
		LogUtil.d(TAG, "onActivityStarted: activity=" + activity +" className="+className + " "+isTimerWorkingAll );

		if(myActivity ==activity||activity instanceof IAdTimer) {
			if(isTimerWorkingAll) resumeTimerForBack();
		}

	}
	@Override
	public void onActivityStopped(Activity activity) {
		//这儿可能是设备上的其它 activity
		String className = activity.getClass().getName();
		LogUtil.d(TAG, "onActivityStopped: activity=" + activity+" className="+className+ " "+activity.hashCode()  );

		if(myActivity ==activity||activity instanceof IAdTimer) {

			LogUtil.d(TAG, "onActivityStopped: ResumeActivityHashcode="+ResumeActivityHashcode +" className="+className+ " "+activity.hashCode());
			// Pauses only if the stopped activity is the one last resumed. Android resumes the
			// next activity before it stops the previous one, so a move between two IAdTimer
			// activities records the new hash first, this stop is skipped, and counting continues.
			if(ResumeActivityHashcode>0&&ResumeActivityHashcode==activity.hashCode()) {
				LogUtil.d(TAG, "onActivityStopped" );
				stopTimerForBack();
			}else {
				LogUtil.d(TAG, "onActivityStopped skip" );
			}
		}



	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Cancels the Timer and drops the references; if a Timer is started again afterwards, each
		// tick returns at once because myActivity is null.
		if(myActivity ==activity) {
			activity.getApplication().unregisterActivityLifecycleCallbacks(this);
			if(mTimer!=null) mTimer.cancel();
			mTimer=null;
			mTimerTask=null;
			myActivity=null;
		}
	}

	/**等设置的倒计时之后执行的操作*/
	public void onTime() {

	}


	/** 开启计时*/
	public void startTimer( ){
		isRunTimer=true;
		// Schedules at most one task per object; a second call only sets isRunTimer and does not
		// schedule again.
		if(mTimerTask!=null) return; //已在运行

		if(mTimer==null) mTimer = new Timer(TAG, true);
		if(mTimerTask==null){
			mTimerTask = new TimerTask() {
				public void run() {
					if(myActivity == null) return;
					myActivity.runOnUiThread(new Runnable() {
						public void run() {
							// UI thread
							if(isTimerWorking){
								// While paused, ticks still arrive every second but skip this
								// decrement.
								timeNum -= period;
								if(TextUtils.isEmpty(mAdUnitId)){
									LogUtil.d(TAG,"timeNum==========AdTimerEx= " +String.valueOf(timeNum));
								}else {
									LogUtil.d(TAG,"timeNum==========AdTimerEx= "+mAdUnitId+"："+timeNum);
								}

								if(timeNum<0){
									//开启 去广告检测 时 去广告期间不回调
									if(!bCheckStopAuto || !RemoveAdMgr.getInstance().bRemoveAdInTime) {
										if(iCountDownCallBack!=null){
											// The callback gets the type of the run that just
											// ended; refreshCompleteCount below picks the next one
											// afterwards.
											iCountDownCallBack.onTimerEnd(_adType);
										}else {
											onTime();
										}
									}
									refreshCompleteCount();

									// Reloaded even when the callback was suppressed; in PROB_TYPE
									// _timeSpace stays at _timerCD, so every run lasts the same
									// time.
									timeNum = _timeSpace;
								}
							}
						}
					});
				}
			};
		}

		if(mTimer!=null&&mTimerTask!=null) {
			mTimer.schedule(mTimerTask, 0, 1000);
		}
	}

	/**
	 * Clears both flags, so lifecycle resumes are ignored until resumeTimer.
	 */
	public void stopTimer(){
		LogUtil.d(TAG, "stopTimer");
		isTimerWorkingAll=false;
		isTimerWorking=false;
	}
	public void resumeTimer(){
		LogUtil.d(TAG, "resumeTimer");
		isTimerWorkingAll=true;
		isTimerWorking=true;
	}

	public void stopTimerForBack(){
		LogUtil.d(TAG, "stopTimerForBack");
		isTimerWorking=false;
	}

	public void resumeTimerForBack(){
		LogUtil.d(TAG, "resumeTimerForBack");
		isTimerWorking=true;
	}


	public void setiCountDownCallBack(ICountDownCallBack iCountDownCallBack) {
		this.iCountDownCallBack = iCountDownCallBack;
	}

	public void setMainActClz(Class mainActClz) {
		this.mMainActClz = mainActClz;
	}

	/**
	 * Unlike the three-argument form, this leaves _adType and _timeAdTypeArray as they were and
	 * does not look at timerType.
	 */
	public void setTimeSpace(int[] cdArray, int i_timeSpace){
		timerCompleteCount=0;
		if(cdArray!=null&&cdArray.length>0) {
			_timeCDArray = cdArray;
			_timeSpace = cdArray[0];
			timeNum = cdArray[0];
		}else {
			_timeSpace=i_timeSpace;
			timeNum = i_timeSpace;
		}
	}

	public void setTimeSpace(int[] cdArray, AdType[] adTypeArray, int i_timeSpace){
		if(cdArray==null||adTypeArray==null){
			LogUtil.d( "setTimeSpace param error");
			return;
		}
		if(cdArray.length!=adTypeArray.length){
			LogUtil.d( "setTimeSpace param error");
			return;
		}

		LogUtil.d( TAG,"setTimeSpace cd:"+cdArray.length+",tArr:"+adTypeArray.length+","+i_timeSpace+",timerType="+timerType);
		timerCompleteCount=0;
		if(cdArray!=null&&cdArray.length>0) {
			_timeCDArray = cdArray;
			_timeAdTypeArray = adTypeArray;

			_timeSpace = cdArray[0];
			timeNum = cdArray[0];
			_adType = adTypeArray[0];

			// PROB_TYPE replaces the first countdown with _timerCD and draws the first type by
			// weight instead of taking index 0.
			if(timerType==TimerType.PROB_TYPE){
				if(cdArray!=null&&cdArray.length==adTypeArray.length) {
					timeNum = _timerCD;
					_timeSpace = _timerCD;
					//随机概率 产生
					_adType = getProbAdType();
				}
			}
		}else {
			_timeSpace=i_timeSpace;
			timeNum = i_timeSpace;
		}
	}

	/**
	 * Only TIMER_TYPE advances timerCompleteCount; past the end it wraps to index 1, so the first
	 * entry is used once: {10,60,120} gives runs of 10, 60, 120, 60, 120 and so on, and a single
	 * entry just repeats. PROB_TYPE only draws a new type.
	 */
	public void refreshCompleteCount(){
			//根据当前完成的次数 调整倒计时
			if (_timeCDArray != null && _timeCDArray.length > 0) {
				if(timerType==TimerType.TIMER_TYPE) {
					//每次完成 都要处理
					timerCompleteCount++;
					if (timerCompleteCount >= _timeCDArray.length) {
						//超出范围 只有一个时回到0 否则从第二个开始循环
						if(_timeCDArray.length==1) {
							timerCompleteCount = 0;
						}else {
							timerCompleteCount = 1;
						}
					}
					LogUtil.d( TAG,"_timeSpace:"+ _timeSpace+",_adType:"+ _adType+",timerCompleteCount:"+timerCompleteCount);
					_timeSpace = _timeCDArray[timerCompleteCount];
					// A null type array, as after the two-argument setTimeSpace, keeps the
					// previous _adType.
					if (_timeAdTypeArray != null) _adType = _timeAdTypeArray[timerCompleteCount];
					LogUtil.d( TAG,"next _timeSpace:"+ _timeSpace+",_adType:"+ _adType+",timerCompleteCount:"+timerCompleteCount);

				}else if(timerType==TimerType.PROB_TYPE) {
					//随机概率 产生
					_adType = getProbAdType();
				}else {
					LogUtil.d( TAG,"TimerType error:"+timerType);
				}
			}
	}


	/**
	 * Restarts the current run without advancing: TIMER_TYPE reloads the entry at the present
	 * count, PROB_TYPE restarts _timerCD and draws a new type, and None leaves timeNum unchanged.
	 */
	public void reset() {
		LogUtil.d( TAG,"reset _timeSpace:"+ _timeSpace+",timeNum:"+timeNum+",_adType:"+ _adType+",timerCompleteCount:"+timerCompleteCount);
		if(timerType==TimerType.TIMER_TYPE) {
			if (_timeCDArray != null) {
				if (timerCompleteCount < _timeCDArray.length) {
					timeNum = _timeCDArray[timerCompleteCount];
					if (_timeAdTypeArray != null) _adType = _timeAdTypeArray[timerCompleteCount];
				} else {//超出范围 默认最后一个值
					timeNum = _timeCDArray[_timeCDArray.length - 1];
					if (_timeAdTypeArray != null) _adType = _timeAdTypeArray[_timeAdTypeArray.length - 1];
				}
			} else {
				timeNum = _timeSpace;
			}
		}else if(timerType==TimerType.PROB_TYPE) {
			timeNum = _timerCD;
			_timeSpace = _timerCD;

			//随机概率 产生
			_adType = getProbAdType();

		}

		LogUtil.d( TAG,"next reset _timeSpace:"+ _timeSpace+",timeNum:"+timeNum+",_adType:"+ _adType+",timerCompleteCount:"+timerCompleteCount);
	}


}
