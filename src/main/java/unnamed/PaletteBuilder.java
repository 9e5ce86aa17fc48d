/*
 * Builds a ColorPalette from a Bitmap: large images are first downscaled to about 112×112 pixels
 * of area, the pixels are quantized by ColorQuantizer using colorCount and the filters, and each
 * target then picks its best-scoring swatch. Targets are scored in list order, and a swatch chosen
 * by one target is marked in usedColors so later targets skip it. By default there are six vibrant
 * and muted targets and the palette's default filter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

public final class PaletteBuilder {
	static final int DEFAULT_CALCULATE_NUMBER_COLORS = 16;
	static final int DEFAULT_RESIZE_BITMAP_AREA = 112 * 112;

	public final Bitmap bitmap;
	public final ArrayList<SwatchTarget> targets = new ArrayList<>();
	public byte colorCount = DEFAULT_CALCULATE_NUMBER_COLORS;
	public final ArrayList<ColorFilter2> filters = new ArrayList<>();

	public PaletteBuilder(Bitmap bitmap) {
		// A recycled bitmap is rejected here in the constructor instead of failing later in build.
		if (!bitmap.isRecycled()) {
			filters.add(ColorPalette.DEFAULT_FILTER);
			this.bitmap = bitmap;
		} else {
			Preconditions2.fail("Bitmap is not valid");
			throw null;
		}

		targets.add(SwatchTarget.LIGHT_VIBRANT);
		targets.add(SwatchTarget.VIBRANT);
		targets.add(SwatchTarget.DARK_VIBRANT);
		targets.add(SwatchTarget.LIGHT_MUTED);
		targets.add(SwatchTarget.MUTED);
		targets.add(SwatchTarget.DARK_MUTED);
	}

	public ColorPalette build() {
		Bitmap realBitmap = this.bitmap;
		int originalBitmapArea = realBitmap.getWidth() * realBitmap.getHeight();
		// Scaling by the square root of the area ratio keeps the aspect ratio; for example 448×448
		// (area 200704) gives sqrt(12544/200704)=0.25, so the bitmap becomes 112×112.
		double scaleRatio =
				originalBitmapArea <= DEFAULT_RESIZE_BITMAP_AREA
						? -1 : Math.sqrt(DEFAULT_RESIZE_BITMAP_AREA / (double) originalBitmapArea);

		// A ratio of -1 marks images already within the area limit, which are used without
		// scaling.
		Bitmap scaledBitmap = scaleRatio <= 0 ? realBitmap
				: Bitmap.createScaledBitmap(realBitmap,
				(int) Math.ceil(realBitmap.getWidth() * scaleRatio),
				(int) Math.ceil(realBitmap.getHeight() * scaleRatio),
				false);


		int bitmapWidth = scaledBitmap.getWidth();
		int bitmapHeight = scaledBitmap.getHeight();
		int[] pixels = new int[bitmapWidth * bitmapHeight];
		scaledBitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
		ArrayList<ColorFilter2> filters = this.filters;
		// An empty filter list is passed as null rather than as an empty array.
		ColorFilter2[] checkedFilters = filters.isEmpty()
				? null : filters.toArray(new ColorFilter2[filters.size()]);
		ColorQuantizer quantizer2 = new ColorQuantizer(pixels, colorCount, checkedFilters);
		// The pixels were already copied into the array, so the temporary scaled copy can be
		// recycled; the caller's bitmap is left alone.
		if (scaledBitmap != realBitmap) {
			scaledBitmap.recycle();
		}
		ArrayList<ColorSwatch> swatches = quantizer2.swatches;
		ArrayList<SwatchTarget> targets = this.targets;
		ColorPalette palette = new ColorPalette(swatches, targets);
		int targetsSize = targets.size();
		int i;

		for (i = 0; i < targetsSize; ++i) {
			SwatchTarget target = targets.get(i);

			// Normalize the positive weights so they sum to 1
			float[] weights = target.weights;
			float weightSum = 0.0f;
			for (float weight : weights) {
				if (weight > 0.0f) {
					weightSum += weight;
				}
			}
			// Normalization writes back into target.weights and so changes the target object
			// itself; for example 1, 2, 1 become 0.25, 0.5, 0.25, and a zero sum leaves the
			// weights untouched.
			if (weightSum != 0) {
				for (int j = 0; j < weights.length; ++j) {
					float weight = weights[j];
					if (weight > 0) {
						weights[j] = weight / weightSum;
					}
				}
			}

			ArrayList<ColorSwatch> list = palette.swatches;
			int list_size = list.size();
			ColorSwatch maxScoreSwatch = null;
			float maxScore = 0.0f;
			SparseBooleanArray usedColors = palette.usedColors;

			int index;
			float[] targetHsl;
			ColorSwatch possibleSwatch;

			for (index = 0; index < list_size; ++index) {
				possibleSwatch = list.get(index);
				float[] possibleSwatchHsl = possibleSwatch.getHsl();
				float saturation = possibleSwatchHsl[1];
				float[] possibleSwatchHslVals = target.saturationTargets;
				// Indices 0 and 2 are the inclusive minimum and maximum; index 1 is the ideal
				// value used in scoring, and the same holds for lightnessTargets.
				if (saturation >= possibleSwatchHslVals[0]
						&& saturation <= possibleSwatchHslVals[2]) {

					float lightness = possibleSwatchHsl[2];
					float[] possibleSwatchHslLuminances = target.lightnessTargets;
					if (lightness >= possibleSwatchHslLuminances[0] && lightness <= possibleSwatchHslLuminances[2]
							&& !usedColors.get(possibleSwatch.rgb)) {

						// Population is scored relative to the dominant swatch, with 1 as the
						// divisor when there is none; population 50 against 200 with weight 0.25
						// gives 0.0625.
						int maxPopulation = palette.dominantSwatch != null ? palette.dominantSwatch.population : 1;

						targetHsl = possibleSwatch.getHsl();

						float score = 1.0f;
						float saturationScore = 0.0f;
						float lightnessScore = 0.0f;


						float[] targetWeights = target.weights;
						if (targetWeights[0] > 0) {
							// Each component is one minus the distance from the ideal, times its
							// weight; saturation 0.8 against an ideal of 1.0 with weight 0.24
							// gives 0.8*0.24=0.192.
							score = 1.0f - Math.abs(targetHsl[1] - possibleSwatchHslVals[1]);
							saturationScore = (score) * targetWeights[0];
						}

						if (targetWeights[1] > 0) {
							score = 1.0f - Math.abs(targetHsl[2] - possibleSwatchHslLuminances[1]);
							lightnessScore = (score) * targetWeights[1];
						}

						float populationScore = 0.0f;
						float populationWeight = 0.0f;
						if (targetWeights[2] > 0) {
							populationWeight = targetWeights[2];
							populationScore = (possibleSwatch.population / (float) maxPopulation) * populationWeight;
						}

						score = saturationScore + lightnessScore + populationScore;

						// Ties keep the earlier swatch, and the first eligible swatch is taken
						// even when its score is 0.
						if (maxScoreSwatch == null || score > maxScore) {
							maxScoreSwatch = possibleSwatch;
							maxScore = score;
						}
					}
				}
			}
			if (maxScoreSwatch != null) {
				usedColors.append(maxScoreSwatch.rgb, true);
			}

			// A target with no eligible swatch is mapped to null.
			palette.selectedSwatches.put(target, maxScoreSwatch);
		}

		// usedColors serves only the selection inside this build, so it is cleared before
		// returning.
		palette.usedColors.clear();
		return palette;
	}
}
