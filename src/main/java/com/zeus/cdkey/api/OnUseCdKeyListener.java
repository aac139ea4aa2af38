/*
 * Outcome of redeeming a code: the product id on success, or a code and message on failure.
 */
package com.zeus.cdkey.api;

public interface OnUseCdKeyListener {
    void onSuccess(String productId);

    void onFailed(int code, String msg);
}
