// Stand-in for the Wear OS SDK that a watch provides (com.google.wear.Sdk); off a watch there is no Wear SDK.
package com.google.wear;

public final class Sdk {

    private Sdk() {
    }

    public static final class VERSION {
        public static final int WEAR_SDK_INT = 0;

        private VERSION() {
        }
    }
}
