/*
 * Immutable login event carrying only its name, which toString prints as LoginEvent{event=name}.
 */
package com.zeus.analytics.impl.ifc.entity;

public class LoginEvent {
    private final String event;

    public LoginEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    @Override
    public String toString() {
        return "LoginEvent{event=" + event + "}";
    }
}
