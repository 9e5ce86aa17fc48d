package com.selvitro.bvrmotiondetection;

public interface IMotionDetection {
	/**
	 * The argument order is width, pixels, height; each call is compared with the previous call's
	 * frame.
	 */
	public boolean detect(int width, int[] rgb, int height);
	public void SetThreshold(int threashold);
	public void IsSetMovement();
}
