/*
 * Result of a request: the response text, or an error code and message.
 */
package com.zeus.core.impl.base.net;

public interface RequestCallback {
    void onSuccess(String result);

    void onFailed(int code, String msg);
}
