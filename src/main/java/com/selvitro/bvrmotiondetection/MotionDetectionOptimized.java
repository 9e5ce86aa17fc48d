/*
 * Runs one motion detector, chosen by algorithm at construction, on the most recent camera frame
 * and exposes the result through public fields. A producer calls consume to drop the frame bytes
 * and size into three atomic holders. Any frame that process has not used yet is overwritten.
 * process turns the frame's first width*height bytes into luma ints and passes them to the
 * detector. On a hit, it casts the detector back to its concrete class, chosen by mAlgo, to fill
 * bmp, bmpColor and TextToDisplay.
 */
package com.selvitro.bvrmotiondetection;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.MotionBitmapHelper;

public final class MotionDetectionOptimized
{
	/**
	 * Assigned exactly once by the constructor switch, and its concrete class follows mAlgo.
	 * process relies on that pairing when it casts, so adding an algorithm means adding a case in
	 * both switches with the same class.
	 */
	public final IMotionDetection detector;
	public final Constants.MotionDetectionAlgorithm mAlgo;
	public final boolean isMotionOnPreview;
	/**
	 * Not final, and process reads it again on every hit. Changing it later affects only whether
	 * bmpColor is built here; the detector keeps the value it got at construction.
	 */
	public boolean saveMotionBMP = false;
	/**
	 * Null until the first consume, and process returns false while it stays null. process never
	 * clears it, so calling process twice without a new consume runs detection on the same frame
	 * again.
	 */
	public final AtomicReference<byte[]> nextData = new AtomicReference<>();
	public final AtomicInteger nextWidth = new AtomicInteger();
	public final AtomicInteger nextHeight = new AtomicInteger();

	/**
	 * Replaced only when motion is detected, and set to empty for Luma_Fast. Between detections it
	 * keeps the previous text.
	 */
	public String TextToDisplay = "";
	
	/**
	 * Both bitmaps are reassigned only on a detection with the matching flag set. Otherwise they
	 * keep whatever they held before, which may be null.
	 */
	public Bitmap bmpColor;
	public Bitmap bmp;

	/**
	 * Stores the array reference itself, because AtomicReference.set does not copy. Writing into
	 * the same buffer before process runs changes what process sees. Width and height are stored
	 * in separate holders, each set on its own.
	 */
	public final void consume(int dataWidth, int dataHeight, byte[] data) {

		nextData.set(data);
		nextWidth.set(dataWidth);
		nextHeight.set(dataHeight);
	}
	/**
	 * Forwards straight to the detector, with no state of its own involved.
	 */
	public final void IsSetMovement() {
		detector.IsSetMovement();
	}
	/**
	 * threshold reaches every detector. pixelThreshold is applied only when positive.
	 * recoveryBlur2ndGen is used only by AdaptiveSize and AdaptiveSizeBlur, and recoveryBlur3RdGen
	 * only by AdaptiveSizeBlur.
	 */
	public MotionDetectionOptimized(int threshold, Constants.MotionDetectionAlgorithm algo,
									boolean isMotionOnPreview,
									int recoveryBlur2ndGen, int recoveryBlur3RdGen, int pixelThreshold, boolean saveMotionBMP) {
		this.mAlgo = algo;
		this.isMotionOnPreview = isMotionOnPreview;
		this.saveMotionBMP = saveMotionBMP;

		// Any enum value without a case here falls to default and gets
		// RgbMotionDetectionSmallAnimal. The default branch in process casts to that same class.
		switch (algo){
			case Luma:
				LumaMotionDetection lumaMotionDetection = new LumaMotionDetection();
				lumaMotionDetection.mThreshold = threshold;
				lumaMotionDetection.isMotionOnPreview = isMotionOnPreview;
				lumaMotionDetection.saveMotionBMP = saveMotionBMP;
				// A zero or negative pixelThreshold leaves the detector's own mPixelThreshold
				// untouched, so callers can pass 0 to mean "keep the detector's value". The same
				// guard repeats in every branch below.
				if (pixelThreshold > 0) {
					lumaMotionDetection.mPixelThreshold = pixelThreshold;
				}
				detector = lumaMotionDetection;
				break;
			// The threshold and isMotionOnPreview reach this detector; pixelThreshold and
			// saveMotionBMP are not passed to it.
			case Luma_Fast:
				AggregateLumaMotionDetection motionDetectionFast = new AggregateLumaMotionDetection();
				motionDetectionFast.SetThreshold(threshold);
				motionDetectionFast.isMotionOnPreview = isMotionOnPreview;
				detector = motionDetectionFast;
				break;
			case Fast_AllOver:
				RgbMotionDetection2ndGen rgbMotionDetection2ndGen = new RgbMotionDetection2ndGen();
				rgbMotionDetection2ndGen.mThreshold = threshold;
				rgbMotionDetection2ndGen.isMotionOnPreview = isMotionOnPreview;
				rgbMotionDetection2ndGen.saveMotionBMP = saveMotionBMP;
				if (pixelThreshold > 0) {
					rgbMotionDetection2ndGen.mPixelThreshold = pixelThreshold;
				}
				detector = rgbMotionDetection2ndGen;
				break;
			case SmallAnimals:
				RgbMotionDetectionSmallAnimalOneRegion rgbMotionDetectionSmallAnimalOneRegion = new RgbMotionDetectionSmallAnimalOneRegion();
				rgbMotionDetectionSmallAnimalOneRegion.SetThreshold(threshold);
				rgbMotionDetectionSmallAnimalOneRegion.isMotionOnPreview = isMotionOnPreview;
				rgbMotionDetectionSmallAnimalOneRegion.saveMotionBMP = saveMotionBMP;
				if (pixelThreshold > 0) {
					rgbMotionDetectionSmallAnimalOneRegion.mPixelThreshold = pixelThreshold;
				}
				detector = rgbMotionDetectionSmallAnimalOneRegion;
				break;

			case SmallAnimals2:
				RgbMotionDetectionSmallAnimalSameArea2 rgbMotionDetectionSmallAnimalSameArea2 = new RgbMotionDetectionSmallAnimalSameArea2();
				rgbMotionDetectionSmallAnimalSameArea2.SetThreshold(threshold);
				rgbMotionDetectionSmallAnimalSameArea2.isMotionOnPreview = isMotionOnPreview;
				rgbMotionDetectionSmallAnimalSameArea2.saveMotionBMP = saveMotionBMP;
				if (pixelThreshold > 0) {
					rgbMotionDetectionSmallAnimalSameArea2.mPixelThreshold = pixelThreshold;
				}
				detector = rgbMotionDetectionSmallAnimalSameArea2;
				break;

			case SmallAnimals3:
				RgbMotionDetectionSmallAnimalSameArea3 rgbMotionDetectionSmallAnimalSameArea3 = new RgbMotionDetectionSmallAnimalSameArea3();
				rgbMotionDetectionSmallAnimalSameArea3.SetThreshold(threshold);
				rgbMotionDetectionSmallAnimalSameArea3.isMotionOnPreview = isMotionOnPreview;
				rgbMotionDetectionSmallAnimalSameArea3.saveMotionBMP = saveMotionBMP;
				if (pixelThreshold > 0) {
					rgbMotionDetectionSmallAnimalSameArea3.mPixelThreshold = pixelThreshold;
				}
				detector = rgbMotionDetectionSmallAnimalSameArea3;
				break;

			case AdaptiveSize:
				RgbMotionDetectionAdaptiveSize rgbMotionDetectionAdaptiveSize = new RgbMotionDetectionAdaptiveSize();

				rgbMotionDetectionAdaptiveSize.SetThreshold(threshold);
				rgbMotionDetectionAdaptiveSize.isMotionOnPreview = isMotionOnPreview;
				rgbMotionDetectionAdaptiveSize.saveMotionBMP = saveMotionBMP;
				if (pixelThreshold > 0) {
					rgbMotionDetectionAdaptiveSize.mPixelThreshold = pixelThreshold;
				}
				detector = rgbMotionDetectionAdaptiveSize;
				// mod4 is always twice mod2; for example, recoveryBlur2ndGen 3 gives mod2 3 and
				// mod4 6.
				rgbMotionDetectionAdaptiveSize.mod2 = recoveryBlur2ndGen;
				rgbMotionDetectionAdaptiveSize.mod4 = recoveryBlur2ndGen * 2;
				break;

			case AdaptiveSizeBlur:
				RgbMotionDetectionAdaptiveSizeBlur rgbMotionDetectionAdaptiveSizeBlur = new RgbMotionDetectionAdaptiveSizeBlur();

				rgbMotionDetectionAdaptiveSizeBlur.SetThreshold(threshold);
				rgbMotionDetectionAdaptiveSizeBlur.isMotionOnPreview = isMotionOnPreview;
				rgbMotionDetectionAdaptiveSizeBlur.saveMotionBMP = saveMotionBMP;
				if (pixelThreshold > 0) {
					rgbMotionDetectionAdaptiveSizeBlur.mPixelThreshold = pixelThreshold;
				}
				detector = rgbMotionDetectionAdaptiveSizeBlur;
				rgbMotionDetectionAdaptiveSizeBlur.mod2 = recoveryBlur2ndGen;
				rgbMotionDetectionAdaptiveSizeBlur.mod4 = recoveryBlur2ndGen * 2;
				// recoverSmall and recoverBig always add up to 10. For example, recoveryBlur3RdGen
				// 3 gives 3 and 7, and 12 gives 12 and -2, since nothing here bounds the input.
				rgbMotionDetectionAdaptiveSizeBlur.recoverSmall = recoveryBlur3RdGen;
				rgbMotionDetectionAdaptiveSizeBlur.recoverBig = 10 - recoveryBlur3RdGen;
				break;
			case BigObjects:
				RgbMotionDetectionBigObjects rgbMotionDetectionBigObjectsBlur = new RgbMotionDetectionBigObjects();

				rgbMotionDetectionBigObjectsBlur.SetThreshold(threshold);
				rgbMotionDetectionBigObjectsBlur.isMotionOnPreview = isMotionOnPreview;
				rgbMotionDetectionBigObjectsBlur.saveMotionBMP = saveMotionBMP;
				if (pixelThreshold > 0) {
					rgbMotionDetectionBigObjectsBlur.mPixelThreshold = pixelThreshold;
				}
				detector = rgbMotionDetectionBigObjectsBlur;
				break;
			case SmallAnimals4:
				RgbMotionDetectionSmallAnimalSameArea4 rgbMotionDetectionSmallAnimalSameArea4 = new RgbMotionDetectionSmallAnimalSameArea4();
				rgbMotionDetectionSmallAnimalSameArea4.SetThreshold(threshold);
				rgbMotionDetectionSmallAnimalSameArea4.isMotionOnPreview = isMotionOnPreview;
				rgbMotionDetectionSmallAnimalSameArea4.saveMotionBMP = saveMotionBMP;
				if (pixelThreshold > 0) {
					rgbMotionDetectionSmallAnimalSameArea4.mPixelThreshold = pixelThreshold;
				}
				detector = rgbMotionDetectionSmallAnimalSameArea4;
				break;
			case SmallAnimals5:
				RgbMotionDetectionSmallAnimalSameArea5 rgbMotionDetectionSmallAnimalSameArea5 = new RgbMotionDetectionSmallAnimalSameArea5();
				rgbMotionDetectionSmallAnimalSameArea5.SetThreshold(threshold);
				rgbMotionDetectionSmallAnimalSameArea5.isMotionOnPreview = isMotionOnPreview;
				rgbMotionDetectionSmallAnimalSameArea5.saveMotionBMP = saveMotionBMP;
				if (pixelThreshold > 0) {
					rgbMotionDetectionSmallAnimalSameArea5.mPixelThreshold = pixelThreshold;
				}
				detector = rgbMotionDetectionSmallAnimalSameArea5;
				break;
			
			// Reached for any algorithm value not listed above.
			default:
				RgbMotionDetectionSmallAnimal rgbMotionDetectionSmallAnimal2 = new RgbMotionDetectionSmallAnimal();
				rgbMotionDetectionSmallAnimal2.SetThreshold(threshold);
				rgbMotionDetectionSmallAnimal2.isMotionOnPreview = isMotionOnPreview;
				rgbMotionDetectionSmallAnimal2.saveMotionBMP = saveMotionBMP;
				if (pixelThreshold > 0) {
					rgbMotionDetectionSmallAnimal2.mPixelThreshold = pixelThreshold;
				}
				detector = rgbMotionDetectionSmallAnimal2;
				break;
		}
		
	}

	// Takes the luma (Y) plane of the frame, shifted down by 16 and clamped at 0.
	private static int[] toGrayscale(byte[] data, int width, int height) {
		// Reads only the first width*height bytes, one per pixel in row order, and ignores any
		// bytes after them. If data is shorter than width*height, the loop throws
		// ArrayIndexOutOfBoundsException.
		int[] result = new int[width * height];
		int index = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++, index++) {
				// Masking with 0xff turns the signed byte into 0..255, so a raw byte of -56
				// becomes 200. Subtracting 16 then gives 184, and the clamp below keeps the result
				// in 0..239.
				int luma = (data[index] & 0xff) - 16;
				if (luma < 0) {
					luma = 0;
				}
				result[index] = luma;
			}
		}
		return result;
	}

	public final boolean process() {

		// With no frame consumed yet there is nothing to check, so the answer is simply "no
		// motion".
		if (nextData.get() == null) return false;

		// The width, height and data are each read from their own holder here and again below. A
		// consume that runs during process can therefore mix values from two frames.
		int[] dataProcess = toGrayscale(nextData.get(), nextWidth.get(), nextHeight.get());

		// The detector takes width, the pixel array and height in that order, which differs from
		// consume's (width, height, data).
		if (detector.detect(nextWidth.get(), dataProcess, nextHeight.get())) {
			try {

				// Copying the flags into locals fixes their values for the rest of this detection,
				// even if saveMotionBMP is changed meanwhile.
				boolean saveMotionBitmap = saveMotionBMP;
				boolean previewMotionBitmap = isMotionOnPreview;

				// Each case casts to the class the constructor built for the same mAlgo, then
				// reads that detector's own frame buffers and text.
				switch (mAlgo) {
					case Fast_AllOver:
						if (previewMotionBitmap) {
							// The preview bitmap comes from the detector's original buffer through
							// the transparent conversion. The saved bitmap comes from
							// originalColor through the plain greyscale conversion.
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((RgbMotionDetection2ndGen) detector).original, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((RgbMotionDetection2ndGen) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((RgbMotionDetection2ndGen) detector).TextToDisplay;
						break;
					case Luma:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((LumaMotionDetection) detector).original, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((LumaMotionDetection) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((LumaMotionDetection) detector).TextToDisplay;
						break;
					case SmallAnimals:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((RgbMotionDetectionSmallAnimalOneRegion) detector).original, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((RgbMotionDetectionSmallAnimalOneRegion) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((RgbMotionDetectionSmallAnimalOneRegion) detector).TextToDisplay;
						break;
					case SmallAnimals2:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((RgbMotionDetectionSmallAnimalSameArea2) detector).original, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((RgbMotionDetectionSmallAnimalSameArea2) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((RgbMotionDetectionSmallAnimalSameArea2) detector).TextToDisplay;
						break;
					case SmallAnimals3:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((RgbMotionDetectionSmallAnimalSameArea3) detector).original, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((RgbMotionDetectionSmallAnimalSameArea3) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((RgbMotionDetectionSmallAnimalSameArea3) detector).TextToDisplay;
						break;
					// This detector exposes only mPrevious, so both bitmaps are built from it and
					// there is no text to show.
					case Luma_Fast:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((AggregateLumaMotionDetection) detector).mPrevious, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((AggregateLumaMotionDetection) detector).mPrevious, nextHeight.get());
						}
						TextToDisplay = "";
						break;
					case AdaptiveSize:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((RgbMotionDetectionAdaptiveSize) detector).original, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((RgbMotionDetectionAdaptiveSize) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((RgbMotionDetectionAdaptiveSize) detector).TextToDisplay;
						break;
					case AdaptiveSizeBlur:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((RgbMotionDetectionAdaptiveSizeBlur) detector).original, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((RgbMotionDetectionAdaptiveSizeBlur) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((RgbMotionDetectionAdaptiveSizeBlur) detector).TextToDisplay;
						break;
					// Unlike the other detectors, the preview here is built from transparentBMP
					// rather than original.
					case BigObjects:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((RgbMotionDetectionBigObjects) detector).transparentBMP, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((RgbMotionDetectionBigObjects) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((RgbMotionDetectionBigObjects) detector).TextToDisplay;
						break;
					case SmallAnimals4:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((RgbMotionDetectionSmallAnimalSameArea4) detector).original, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((RgbMotionDetectionSmallAnimalSameArea4) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((RgbMotionDetectionSmallAnimalSameArea4) detector).TextToDisplay;
						break;
					case SmallAnimals5:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((RgbMotionDetectionSmallAnimalSameArea5) detector).original, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((RgbMotionDetectionSmallAnimalSameArea5) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((RgbMotionDetectionSmallAnimalSameArea5) detector).TextToDisplay;
						break;
					// Matches the default branch of the constructor, which built an
					// RgbMotionDetectionSmallAnimal.
					default:
						if (previewMotionBitmap) {
							bmp = MotionBitmapHelper.lumaToGreyscaleTransparent
									(nextWidth.get(), ((RgbMotionDetectionSmallAnimal) detector).original, nextHeight.get());
						}
						if (saveMotionBitmap) {
							bmpColor =
									MotionBitmapHelper.lumaToGreyscale(nextWidth.get(), ((RgbMotionDetectionSmallAnimal) detector).originalColor, nextHeight.get());
						}
						TextToDisplay = ((RgbMotionDetectionSmallAnimal) detector).TextToDisplay;
						break;
				}
				// Reached only after motion was detected and the outputs were refreshed for the
				// enabled flags.
				return true;

			} catch (Exception e) {
				// A failure while casting or building bitmaps is only logged. process still
				// returns true because the detector already reported motion, but bmp, bmpColor and
				// TextToDisplay may be partly updated or still hold older values.
				Log.e("BVRUltimateTAG", "MotionDetectionOPtimized::detection:" +  e.toString());
				return true;
			}
		}
		// No motion leaves bmp, bmpColor and TextToDisplay exactly as they were.
		return false;
	}
}
