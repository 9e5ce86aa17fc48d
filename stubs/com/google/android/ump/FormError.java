// Stand-in for the User Messaging Platform's FormError (com.google.android.ump, not served).
package com.google.android.ump;

public class FormError {

    public String getMessage() {
        return null;
    }
}
