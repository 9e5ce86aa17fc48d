// Stand-in for firebase-appcheck's AppCheckToken (not served).
package com.google.firebase.appcheck;

public abstract class AppCheckToken {
}
