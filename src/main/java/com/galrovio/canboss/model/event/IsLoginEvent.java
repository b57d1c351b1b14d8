package com.galrovio.canboss.model.event;

/**
 * Posted on the EventBus when the session cannot be renewed; the message "isLogin" sends the user
 * back to the login screen.
 */
public class IsLoginEvent {

    private final String loginMsg;

    public IsLoginEvent(String loginMsg) {
        this.loginMsg = loginMsg;
    }

    public String getLoginMsg() {
        return loginMsg;
    }
}
