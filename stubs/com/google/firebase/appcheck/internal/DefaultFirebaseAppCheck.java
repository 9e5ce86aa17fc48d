// Stand-in for firebase-appcheck's DefaultFirebaseAppCheck (not served): it never grants a token.
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.appcheck.AppCheckToken;

public final class DefaultFirebaseAppCheck {

    public static Task $r8$lambda$oBfQNGnuCxVA8QFovNl0ubi0onk(DefaultFirebaseAppCheck appCheck, AppCheckToken token) {
        return Tasks.forException(new FirebaseException("App Check is not available"));
    }
}
