// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (firebase-messaging), which
// needs Google Play services and cannot be built here. Only the getters the app calls, plus a public
// constructor so that the sender's side (tests) can make a message.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final String messageId;
    private final Map<String, String> data;

    public RemoteMessage(String from, String messageId, Map<String, String> data) {
        this.from = from;
        this.messageId = messageId;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Null if built with null, unlike Firebase.
     */
    public Map<String, String> getData() {
        return data;
    }
}
