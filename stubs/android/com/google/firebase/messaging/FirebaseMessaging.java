// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (firebase-messaging), which
// needs Google Play services and cannot be built here. Only what the app calls: getInstance() and
// subscribeToTopic(String), which does nothing: there is no push service behind this stand-in.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Returns no Task, unlike Firebase's.
     */
    public void subscribeToTopic(String topic) {
    }
}
