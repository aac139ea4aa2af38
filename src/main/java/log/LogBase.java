/*
 * Defines the callbacks that every logger registered with JLog must handle. JLog passes most
 * events as the "!"-separated fields of the original string, so each implementation indexes the
 * array itself.
 */
package log;

import android.content.Context;

public interface LogBase {
	public abstract void init(Context con, String pf);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onEvent(final String[] p);

	public abstract void onChargeCheckOut(final String str);

	/**
	 * pay is JLog's single shared PAY_DATA, refilled on each request and cleared after a charge
	 * success, so an implementation must copy it with jclone to keep it.
	 */
	public abstract void onChargeRequest(final JLog.PAY_DATA pay);

	public abstract void onChargeSuccess(final String[] p);

	public abstract void onMissionBegin(final String[] p);

	public abstract void onMissionCompleted(final String[] p);

	public abstract void onMissionFailed(final String[] p);

	public abstract void onPayOK_java(final Object ptr);

	public abstract void onReward(final String[] p);

	public abstract void onItemUse(final String[] p);

	public abstract void onLevelUp(final String p);

	public abstract void onLogin(final String[] p);

	public abstract void onPurchase(final String[] p);

	public abstract void adjust_conversion(String network, String campaign, String adgroup, String creative);

	public abstract void ads_revenue(String source, double revenue, String uid);
}
