// Stand-in for the Play inline-install SDK's DeepLinkContext (com.google.android.play.core.hsdp, not served).
package com.google.android.play.core.hsdp.model;

public abstract class DeepLinkContext {

    public abstract CallerAppContext callerAppContext();

    public abstract TargetAppContext targetAppContext();
}
