/*
 * Hook run by ZeusSDK when privacy agreement is found at registration or newly given; it may run
 * more than once.
 */
package com.zeus.core.impl.base;

public interface PrivatePolicyCallback {
    void onPrivacyPolicyAgree();
}
