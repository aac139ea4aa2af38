// Part of the Zeus billing stand-in (billing is not rebuilt here).
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderResult;

public interface OnCheckPayOrderResultListener {
    void onCheckFailed(int code, String msg);

    void onCheckSuccess(PayOrderResult payOrderResult);
}
