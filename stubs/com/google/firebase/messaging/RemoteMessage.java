/*
 * Stand-in for Firebase Messaging's RemoteMessage: the served Firebase Messaging is built on
 * AndroidX, which clashes with the support library. A message carries its data pairs; whoever
 * delivers a push message (a test, the host) makes one with them.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
