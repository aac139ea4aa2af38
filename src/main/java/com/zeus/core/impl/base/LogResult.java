/*
 * Outcome tag for DebugLogManager lines: unknown, ok or error.
 */
package com.zeus.core.impl.base;

public enum LogResult {
    UNKNOWN, OK, ERROR
}
