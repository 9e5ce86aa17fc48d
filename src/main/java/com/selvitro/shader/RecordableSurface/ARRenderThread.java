package com.selvitro.shader.RecordableSurface;

/**
 * The drawing thread of a RecordableSurfaceView. lostDisplay is raised when the screen showing the
 * view goes to the background, so only the recorder's surface is drawn until the view is back.
 */
public final class ARRenderThread {
    public volatile boolean lostDisplay;
}
