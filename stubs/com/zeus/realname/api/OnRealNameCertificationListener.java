// Part of the Zeus real-name stand-in (the service is not rebuilt here).
package com.zeus.realname.api;

public interface OnRealNameCertificationListener {
    void onCertificationSuccess(int age);

    void onCertificationFailed(int code);
}
