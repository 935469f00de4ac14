// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (firebase-iid), which needs
// Google Play services and cannot be built here. Only what the app calls: getInstance() and getToken().
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    // One device token per install (per process here), made once from a random UUID.
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Firebase may give null; this never does.
     */
    public String getToken() {
        return token;
    }
}
