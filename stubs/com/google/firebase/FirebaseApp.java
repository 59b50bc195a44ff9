package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase (not served from Maven Central). No Firebase project is configured for
 * this build, so initialising gives no app, as Firebase does without its options.
 */
public final class FirebaseApp {
    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
