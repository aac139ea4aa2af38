// Stand-in for the Zeus billing service (billing is not rebuilt here). It answers unpaid; only a
// test's own call to setPaidForTest makes it pay. A paid order stays pending until
// reportOrderComplete, and checkPayOrderResult answers unsigned: this stand-in holds no server key.
package com.zeus.pay.api;

import android.app.Activity;
import android.util.Log;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayOrderResult;
import com.zeus.pay.api.entity.PayParams;

import java.util.ArrayList;
import java.util.List;

public class ZeusPay {
    private static final String TAG = "ZeusPay";
    private static final ZeusPay INSTANCE = new ZeusPay();
    private final List<PayOrderInfo> mPending = new ArrayList<>();
    private boolean mPaid = false;
    private int mOrderSeq = 0;

    public static ZeusPay getInstance() {
        return INSTANCE;
    }

    public void setPaidForTest(boolean paid) {
        mPaid = paid;
    }

    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        Log.i(TAG, "pay " + params);
        if (!mPaid) {
            listener.onPayFailed(-1, "not paid");
            return;
        }
        PayOrderInfo order = new PayOrderInfo("Z" + (++mOrderSeq), params.getProductId(), params.getPrice(), System.currentTimeMillis());
        synchronized (mPending) {
            mPending.add(order);
        }
        ZeusSDK.getInstance().addPayAmount(params.getPrice());
        ZeusAnalytics.getInstance().payEvent(new PayEvent("channel_pay_success", params.getPrice(), order.getZeusOrderId(),
                "local", params.getProductId(), params.getProductName(), params.getProductDesc(), params.getPayScene()));
        listener.onPaySuccess(order);
    }

    public void checkPayOrderResult(String zeusOrderId, OnCheckPayOrderResultListener listener) {
        synchronized (mPending) {
            for (PayOrderInfo order : mPending) {
                if (order.getZeusOrderId().equals(zeusOrderId)) {
                    listener.onCheckSuccess(new PayOrderResult(order, System.currentTimeMillis(), ""));
                    return;
                }
            }
        }
        listener.onCheckFailed(-1, "order not found");
    }

    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        List<PayOrderInfo> list;
        synchronized (mPending) {
            list = new ArrayList<>(mPending);
        }
        listener.onQuerySuccess(list);
    }

    public void reportOrderComplete(PayOrderInfo order, boolean repair) {
        Log.i(TAG, "reportOrderComplete " + order.getZeusOrderId() + " repair=" + repair);
        synchronized (mPending) {
            mPending.remove(order);
        }
    }
}
