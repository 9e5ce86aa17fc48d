// Stand-in for the Play inline-install SDK's TargetAppContext (com.google.android.play.core.hsdp, not served).
package com.google.android.play.core.hsdp.model;

public abstract class TargetAppContext {
}
