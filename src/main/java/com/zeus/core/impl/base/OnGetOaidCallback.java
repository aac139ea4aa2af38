/*
 * Receives an OAID string when fetching it finishes.
 */
package com.zeus.core.impl.base;

public interface OnGetOaidCallback {
    void onGetOaidFinish(String oaid);
}
