package com.selvitro.shader.gl;

import unnamed.TextureRenderer;

/**
 * The filter camera's renderer, as the filter screen drives it: isFlip180 turns the picture by
 * 180 degrees, and waitingForFrame asks for the next drawn frame as a photo.
 */
public class VideoRenderer extends TextureRenderer {
    public volatile boolean isFlip180;
    public volatile boolean waitingForFrame;
}
