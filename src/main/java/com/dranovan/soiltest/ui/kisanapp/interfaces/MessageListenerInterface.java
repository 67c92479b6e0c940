package com.dranovan.soiltest.ui.kisanapp.interfaces;

/**
 * Receives the text of each incoming SMS from MessageBroadcastReceiver.
 */
public interface MessageListenerInterface {
    void messageReceived(String message);
}
