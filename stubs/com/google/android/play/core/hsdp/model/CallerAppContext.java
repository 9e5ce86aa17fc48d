// Stand-in for the Play inline-install SDK's CallerAppContext (com.google.android.play.core.hsdp, not served).
package com.google.android.play.core.hsdp.model;

public abstract class CallerAppContext {
}
