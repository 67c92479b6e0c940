/*
 * Turns each PDU in an SMS broadcast's "pdus" extra into a "Sender : …Message: …" string and
 * passes it to one listener held in a static field. bindListener has to run before a broadcast
 * arrives, because onReceive calls the listener straight away.
 */
package com.dranovan.soiltest.ui.kisanapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.dranovan.soiltest.ui.kisanapp.interfaces.MessageListenerInterface;

public class MessageBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance the system creates reports to the same listener, and the
     * most recent bindListener call replaces any earlier one.
     */
    private static MessageListenerInterface mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        for (int i = 0; i < pdus.length; i++) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
            String message = "Sender : " + sms.getDisplayOriginatingAddress()
                    + "Message: " + sms.getMessageBody();
            mListener.messageReceived(message);
        }
    }

    public static void bindListener(MessageListenerInterface listener) {
        mListener = listener;
    }
}
