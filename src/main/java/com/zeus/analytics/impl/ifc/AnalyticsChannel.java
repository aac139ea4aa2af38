/*
 * The analytics backends a service can name as its channel; only one is defined.
 */
package com.zeus.analytics.impl.ifc;

public enum AnalyticsChannel {
    GRAVITYENGINE
}
