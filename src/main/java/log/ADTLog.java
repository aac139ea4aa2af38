/*
 * Implements LogBase with empty handlers, apart from onChargeSuccess, which writes the third field
 * of a charge report through SDKWrapper.n7jlog. JLog.vinit builds its own instance with the
 * constructor, separate from the static one held here.
 */
package log;

import android.content.Context;

import org.cocos2dx.javascript.SDKWrapper;

public class ADTLog implements LogBase  {
	private static ADTLog _ins_ = null;
	
	/**
	 * Returns null until instance(Context) has run once; this method never creates the object.
	 */
	public static ADTLog instance(){
		return _ins_;
	}
	
	/**
	 * Creates the shared instance on the first call with an empty pf; later calls ignore con and
	 * return the same object.
	 */
	public static ADTLog instance(Context con){
		if(_ins_ == null){
			_ins_ = new ADTLog(con, "");
		}
		return _ins_;
	}
	
	/**
	 * init is empty, so construction has no side effects.
	 */
	public ADTLog(Context con, String pf){	
		init(con, pf);
	}

	@Override
	public void init(Context con, String pf) {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onEvent(String[] arr) {
		
	}

	@Override
	public void onChargeCheckOut(String str) {
		
	}

	@Override
	public void onChargeRequest(JLog.PAY_DATA pay) {
		
	}

	@Override
	public void onChargeSuccess(String[] p) {
		// Expects at least three "!"-separated fields; a shorter report is not logged here.
		if (p.length > 2)
			SDKWrapper.n7jlog("AdTiming onChargeSuccess"+p[2]);
	}
	
	@Override
	public void onMissionBegin(String[] p) {
		
	}

	@Override
	public void onMissionCompleted(String[] p) {
		
	}

	@Override
	public void onMissionFailed(String[] p) {
		
	}

	@Override
	public void onPayOK_java(Object ptr) {
		
	}

	@Override
	public void onReward(String[] p) {
		
	}

	@Override
	public void onItemUse(String[] p) {
		
	}

	@Override
	public void adjust_conversion(String network, String campaign, String adgroup, String creative) {
	
	}

	@Override
	public void onLevelUp(String p) {
		
	}

	@Override
	public void ads_revenue(String source, double revenue, String uid) {
		
	}

	@Override
	public void onLogin(String[] p) {
	
	}

	@Override
	public void onPurchase(String[] p) {
		
	}

}
