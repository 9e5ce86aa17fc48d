/*
 * Flags motion between consecutive frames of packed int pixels. It samples a grid every 5 pixels
 * and counts samples whose low byte changed by at least mPixelThreshold, both at the sample and at
 * the four points 2 pixels left, right, above and below. detect keeps the previous frame with its
 * size; the first call, and the first call after IsSetMovement, only store a baseline and return
 * false. When isMotionOnPreview or saveMotionBMP is set, each hit is painted red into original (a
 * fresh all-zero array) or into originalColor (a copy of the frame). SetThreshold turns the
 * caller's value into the hit count that must be exceeded.
 */
package com.selvitro.bvrmotiondetection;

import android.graphics.Color;

public final class RgbMotionDetectionSmallAnimal implements IMotionDetection {
    /**
     * Replaced by a copy of each compared frame at the end of detect, so every frame is judged
     * only against the one just before it.
     */
    public int mPrevious[];
    public int mPreviousWidth, mPreviousHeight;
    public int[] original;    
    public int[] originalColor; 
    
    /**
     * IsResetWasSet is read once at the start of detect and cleared when the baseline is retaken.
     */
    public boolean saveMotionBMP, isMotionOnPreview , IsResetWasSet;

    public String TextToDisplay;
    
    /**
     * The threshold to use.
     */
    public int mThreshold,mPixelThreshold;
    @Override
    public void IsSetMovement(){
        IsResetWasSet=true;
    }

    @Override
    public void SetThreshold(int threshold) {
        // Integer division: 100 gives 6, and any value below 15 gives 0, at which a single hit is
        // already motion.
        mThreshold = threshold/ 15;

        

    }

    @Override
    /**
     *
     * @param w width
     * @param src image pixels
     * @param h height
     * @return True if there is movement in the image
     */
    public boolean detect(final int w,int[] src, final int h) {
        
        boolean isResetWasSet = IsResetWasSet;

        if (mPrevious == null || isResetWasSet) {
            mPrevious = src.clone();
            mPreviousWidth = w;
            mPreviousHeight = h;
            IsResetWasSet=false;
            return false;
        }

        if (isMotionOnPreview)
        {
            
            // Allocated anew on every compared frame, so the overlay holds this frame's hits only.
            original = new int[src.length];
            for (int i = 0; i < original.length; i++) {
            	original[i] = 0;            	
            }    
        }  
        if (saveMotionBMP)
	   		  originalColor = src.clone();

    	if (mPrevious == null)
    		return false;
        
        if (src.length != mPrevious.length || mPreviousWidth!=w || mPreviousHeight!=h) {
            mPrevious = src.clone();
            mPreviousWidth = w;
            mPreviousHeight = h;
            return true;
        }

        
        int totDifferentPixels = 0;

        // The 2-pixel margin keeps offs±2 and offs±2*w inside the frame; with w = 12, dx takes 2
        // and 7, and the rightmost neighbour read is column 9.
        for (int dy = 2; dy < h-2; dy+=5) {
            int offs = dy * w+2;
            for (int dx = 2; dx < w-2; dx+=5,offs+=5) {

                // Only the lowest 8 bits are compared: 0xFF102030 against 0xFF102010 gives u =
                // 0x30 - 0x10 = 32.
                int u = (src[offs] & 0x0ff) - (mPrevious[offs] & 0x0ff);
                //1
                        if (Math.abs(u) >= mPixelThreshold) {

                            // neighbour differences are taken on the low byte, like the sample
                            u = (src[offs - 2] & 0x0ff) - (mPrevious[offs - 2] & 0x0ff);
                            if (Math.abs(u) < mPixelThreshold) {
                                // continue moves on to the next sample, so one quiet neighbour
                                // leaves the sample uncounted and unpainted.
                                continue;
                            }

                            //2
                            u = (src[offs + 2] & 0x0ff) - (mPrevious[offs + 2] & 0x0ff);
                            if (Math.abs(u) < mPixelThreshold) {
                                continue;
                            }

                             //3
                            u = (src[offs - 2 * w] & 0x0ff) - (mPrevious[offs - 2 * w] & 0x0ff);
                            if (Math.abs(u) < mPixelThreshold) {
                                continue;
                            }

                            //4
                            u = (src[offs + 2 * w] & 0x0ff) - (mPrevious[offs + 2 * w] & 0x0ff);
                            if (Math.abs(u) < mPixelThreshold) {
                                continue;
                            }
                
                      // final
                      totDifferentPixels++;

            		if (isMotionOnPreview)  
            		{		  
	                  original[offs]=(Color.RED | 0xff0000);
	                  
	                  original[offs+2]=(Color.RED | 0xff0000);
	                  original[offs-2]=(Color.RED | 0xff0000);
	                  original[offs+2*w]=(Color.RED | 0xff0000);
	                  original[offs-2*w]=(Color.RED | 0xff0000);
                      
                     }
	   				  if (saveMotionBMP)
	   				  {

	   					   int off = offs;
	   					   
	   					   originalColor[off]=(Color.RED | 0xff0000);
	   					   originalColor[off+2]=(Color.RED | 0xff0000);
  		  				   originalColor[off-2]=(Color.RED | 0xff0000);
  		  				   originalColor[off+2*w]=(Color.RED | 0xff0000);
  		  				   originalColor[off-2*w]=(Color.RED | 0xff0000);
  		  				

	   				  }
	                          
                            
                        }
               }   //dx 
             }  //dy



        // Strictly greater: with mThreshold 6, seven hits are needed.
        boolean res = totDifferentPixels > mThreshold;
        // The count is never shown as 0. It is clamped after the test, so with mThreshold at 0 a
        // still frame reports no motion.
        if (totDifferentPixels <= 0) totDifferentPixels = 1;
        TextToDisplay = String.format("%d / %d", totDifferentPixels, mThreshold);
        //save the current buffer as prev for the next frame
        mPrevious = src.clone();
        mPreviousWidth = w;
        mPreviousHeight = h;

        return res;

    }
}
