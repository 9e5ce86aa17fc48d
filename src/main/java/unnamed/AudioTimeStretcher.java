/*
 * Changes the speed and pitch of interleaved 16-bit audio as it is fed in. putSamples appends
 * frames to a growing input buffer. When tempo differs from 1, it repeatedly finds the local pitch
 * period with findPitchPeriod (on averageAmplitudes output where needed) and drops or repeats one
 * period, joined by crossfade, into outputBuffer. When pitch differs from 1, the frames produced
 * in the same call move to pitchOutputBuffer and are linearly resampled back into outputBuffer.
 * Lengths, capacities and offsets count frames; copyFrames, growBuffer and ensureOutputCapacity
 * multiply by channels to reach sample indices.
 */
package unnamed;

public final class AudioTimeStretcher {
    /**
     * Holds inputLength unprocessed frames; frames left over after a processing pass are moved to
     * the front.
     */
    public short[] inputBuffer;
    public short[] outputBuffer;
    public short[] pitchOutputBuffer;
    public short[] averagedSamples;
    public float tempo;
    public float pitch;
    /**
     * ratePosition and rateFraction are the resampler's input and output step counters. They
     * persist across calls and both reset to 0 when ratePosition reaches the scaled sample rate.
     */
    public int ratePosition;
    public int rateFraction;
    public int channels;
    public int inputCapacity;
    public int pitchCapacity;
    public int outputCapacity;
    public int inputLength;
    public int outputLength;
    public int pitchOutputLength;
    /**
     * Search bounds, in frames, for findPitchPeriod; the refined search is clamped to them.
     */
    public int minPeriod;
    public int maxPeriod;
    /**
     * Frames that must be buffered before a pass can run, and the span averageAmplitudes reads.
     */
    public int maxRequired;
    /**
     * Frames still to be copied unchanged before the next period search; the count carries over
     * between calls.
     */
    public int remainingCopy;
    public int sampleRate;
    /**
     * Period returned by the latest search, reused as the period when the new match looks
     * unreliable.
     */
    public int lastPeriod;
    /**
     * Receives averageMismatch after each fallback check, so during the check it holds the
     * previous pass's mean mismatch.
     */
    public int previousPeriod;
    /**
     * averageMismatch and worstMismatch are the per-frame differences of the best and worst
     * candidate periods from the latest findPitchPeriod call.
     */
    public int averageMismatch;
    public int worstMismatch;

    /**
     * Appends frames (channels samples each) and processes as much as possible. Frames that cannot
     * be processed yet stay buffered for the next call, so passing 0 frames only processes what is
     * already buffered.
     */
    public final void putSamples(short[] samples, int frames) {
        if (frames != 0) {
            if (inputLength + frames > inputCapacity) {
                // Grows by half the capacity plus the new frames: capacity 100, length 90, adding
                // 20 gives 170.
                inputCapacity += (inputCapacity / 2) + frames;
                inputBuffer = growBuffer(inputBuffer, inputCapacity);
            }
            copyFrames(inputBuffer, inputLength, samples, 0, frames);
            inputLength += frames;
        }

        // Marks where this call's output begins, so the pitch stage resamples only frames produced
        // now.
        int startOutputLength = outputLength;
        float tempo = this.tempo / 1.0f;
        float pitch = this.pitch * 1.0f;

        // Any tempo within 0.00001 of 1 takes the pass-through branch.
        if (!(tempo > 1.00001d) && !(tempo < 0.99999d)) {
            // tempo of 1: pass the input through unchanged
            short[] inputBuffer = this.inputBuffer;
            int inputLength = this.inputLength;
            ensureOutputCapacity(inputLength);
            copyFrames(outputBuffer, outputLength, inputBuffer, 0, inputLength);
            outputLength += inputLength;
            this.inputLength = 0;
        } else {
            int availableFrames = inputLength;
            // With fewer than maxRequired frames buffered nothing is processed, and the input
            // waits for more.
            if (availableFrames >= maxRequired) {
                int inputPosition = 0;

                do {
                    // Unchanged frames owed by the previous period are flushed first, at most
                    // maxRequired per iteration.
                    if (remainingCopy > 0) {
                        int toCopy = Math.min(maxRequired, remainingCopy);
                        short[] inputBuffer = this.inputBuffer;
                        ensureOutputCapacity(toCopy);
                        copyFrames(outputBuffer, outputLength, inputBuffer, inputPosition, toCopy);
                        outputLength += toCopy;
                        remainingCopy -= toCopy;
                        inputPosition += toCopy;
                    } else {
                        short[] inputBuffer = this.inputBuffer;
                        int rate = this.sampleRate;
                        // Coarse search step: 44100 Hz gives 11, so periods are first searched on
                        // frames averaged 11 at a time; 4000 Hz or less gives 1.
                        int skip = rate > 4000 ? rate / 4000 : 1;
                        int offset;
                        // findPitchPeriod reads one value per frame with no channel stride, so raw
                        // input is searched only for mono; other layouts go through
                        // averageAmplitudes first.
                        if (channels == 1 && skip == 1) {
                            offset = findPitchPeriod(inputBuffer, inputPosition, minPeriod, maxPeriod);
                        } else {
                            averageAmplitudes(inputPosition, skip, inputBuffer);
                            offset = findPitchPeriod(averagedSamples, 0, minPeriod / skip, maxPeriod / skip);
                            if (skip != 1) {
                                // refine the coarse period found on the averaged samples
                                int center = offset * skip;
                                // Searches 4 steps either side of the coarse result: offset 20
                                // with skip 11 gives 176 to 264 frames, then clamped to minPeriod
                                // and maxPeriod.
                                int range = skip << 2;
                                int boundedMin = center - range;
                                int boundedMax = center + range;
                                if (boundedMin < minPeriod) {
                                    boundedMin = minPeriod;
                                }
                                if (boundedMax > maxPeriod) {
                                    boundedMax = maxPeriod;
                                }
                                if (channels == 1) {
                                    offset = findPitchPeriod(inputBuffer, inputPosition, boundedMin, boundedMax);
                                } else {
                                    averageAmplitudes(inputPosition, 1, inputBuffer);
                                    offset = findPitchPeriod(averagedSamples, 0, boundedMin, boundedMax);
                                }
                            }
                        }

                        int period;
                        // Keeps the new offset unless a previous period exists, the best mismatch
                        // is more than 1.5 times the previous one, and the worst is at most 3
                        // times the best (no clear minimum); in that case lastPeriod is reused.
                        if (averageMismatch == 0 || lastPeriod == 0 || worstMismatch > averageMismatch * 3 || averageMismatch << 1 <= previousPeriod * 3) {
                            period = offset;
                        } else {
                            period = lastPeriod;
                        }

                        previousPeriod = averageMismatch;
                        // Stores the raw search result, not the possibly reused period.
                        lastPeriod = offset;
                        inputBuffer = this.inputBuffer;

                        if (tempo > 1.0d) {
                            int fadeFrames;
                            // Speeding up removes one period by crossfading the segment at
                            // inputPosition into the one a period later.
                            if (tempo >= 2.0f) {
                                // From tempo 2 upward only a shorter fade is written: tempo 3 with
                                // period 100 gives 50 output frames for 150 consumed.
                                fadeFrames = (int) (period / (tempo - 1.0f));
                            } else {
                                // Between 1 and 2 the fade spans a full period and is followed by
                                // remainingCopy untouched frames: tempo 1.5 with period 100 gives
                                // 100 faded plus 100 copied for 300 consumed.
                                remainingCopy = (int) ((2.0f - tempo) * period / (tempo - 1.0f));
                                fadeFrames = period;
                            }
                            ensureOutputCapacity(fadeFrames);
                            crossfade(fadeFrames, channels, outputBuffer, outputLength, inputBuffer, inputPosition, inputBuffer, inputPosition + period);
                            outputLength += fadeFrames;
                            inputPosition += period + fadeFrames;
                        } else {
                            int fadeFrames;
                            // Slowing down outputs one period unchanged, then fades from the next
                            // period back into the same one, so that period is heard twice.
                            if (tempo < 0.5f) {
                                // Tempo 0.25 with period 120 gives a 40-frame fade: 160 frames out
                                // for 40 consumed.
                                fadeFrames = (int) (period * tempo / (1.0f - tempo));
                            } else {
                                // From 0.5 to 1 a full-period fade is followed by remainingCopy
                                // copied frames: tempo 0.75 with period 100 gives 200 out for 100
                                // consumed, then 200 copied, so 400 out for 300 in.
                                remainingCopy = (int) ((2.0f * tempo - 1.0f) * period / (1.0f - tempo));
                                fadeFrames = period;
                            }

                            int newFrames = period + fadeFrames;
                            ensureOutputCapacity(newFrames);
                            copyFrames(outputBuffer, outputLength, inputBuffer, inputPosition, period);
                            crossfade(fadeFrames, channels, outputBuffer, outputLength + period, inputBuffer, inputPosition + period, inputBuffer, inputPosition);
                            outputLength += newFrames;
                            inputPosition += fadeFrames;
                        }
                    }
                } while (maxRequired + inputPosition <= availableFrames);

                int remaining = inputLength - inputPosition;
                short[] inputBuffer = this.inputBuffer;
                // Unconsumed frames move to the buffer start for the next call; arraycopy handles
                // the overlapping ranges.
                copyFrames(inputBuffer, 0, inputBuffer, inputPosition, remaining);
                inputLength = remaining;
            }
        }

        if (pitch != 1.0f && outputLength != startOutputLength) {
            int scaledSampleRate = sampleRate;
            // The resampler advances output at newSampleRate per scaledSampleRate input steps;
            // pitch 2 at 44100 gives 22050.
            int newSampleRate = (int) (scaledSampleRate / pitch);

            // Both rates are halved together, keeping their ratio, until each is at most 16384.
            // This keeps the counter and weight products inside int range; 44100 and 22050 become
            // 11025 and 5512.
            while (newSampleRate > 16384 || scaledSampleRate > 16384) {
                newSampleRate >>= 1;
                scaledSampleRate >>= 1;
            }

            // This call's new output is appended to pitchOutputBuffer after any frame kept from
            // the previous call. outputLength is then rewound, so the resampled frames take the
            // place of the originals.
            int pitchFrames = outputLength - startOutputLength;
            if (pitchOutputLength + pitchFrames > pitchCapacity) {
                pitchCapacity += pitchFrames + (pitchCapacity / 2);
                pitchOutputBuffer = growBuffer(pitchOutputBuffer, pitchCapacity);
            }

            copyFrames(pitchOutputBuffer, pitchOutputLength, outputBuffer, startOutputLength, pitchFrames);
            outputLength = startOutputLength;
            pitchOutputLength += pitchFrames;

            int position = 0;
            int pitchLength;
            int lastFrame;
            while (true) {
                pitchLength = pitchOutputLength;
                lastFrame = pitchLength - 1;
                // Stops one frame short of the end because each interpolation also reads the
                // following frame.
                if (position >= lastFrame) {
                    break;
                }

                int nextRatePosition;
                int currentFraction;
                while (true) {
                    nextRatePosition = ratePosition + 1;
                    currentFraction = rateFraction;
                    // Emits output frames while the output time rateFraction*scaledSampleRate is
                    // still before the next input frame's time (ratePosition+1)*newSampleRate.
                    if (nextRatePosition * newSampleRate <= currentFraction * scaledSampleRate) {
                        break;
                    }
                    ensureOutputCapacity(1);

                    // linear interpolation between two neighbouring frames
                    for (int i = 0; i < channels; i++) {
                        int outIndex = outputLength * channels + i;
                        int inIndex = position * channels + i;
                        short first = pitchOutputBuffer[inIndex];
                        short second = pitchOutputBuffer[inIndex + channels];
                        int relativeSample = rateFraction * scaledSampleRate;
                        int nextEdge = (ratePosition + 1) * newSampleRate;
                        int left = nextEdge - relativeSample;
                        int width = nextEdge - ratePosition * newSampleRate;
                        // Weights by distance: left equals width at the input frame itself, which
                        // gives first unchanged, and shrinks toward the next frame.
                        outputBuffer[outIndex] = (short) (((width - left) * second + first * left) / width);
                    }

                    ++rateFraction;
                    ++outputLength;
                }

                ratePosition = nextRatePosition;
                // The counters wrap after scaledSampleRate input steps, when both times coincide.
                // rateFraction is expected to equal newSampleRate at that point; a mismatch is
                // only printed.
                if (nextRatePosition == scaledSampleRate) {
                    ratePosition = 0;
                    if (currentFraction != newSampleRate) {
                        System.out.printf("Assertion failed: newRatePosition != newSampleRate\n");
                    }

                    rateFraction = 0;
                }

                ++position;
            }

            // The last frame is kept as the first interpolation point for the next call.
            if (lastFrame != 0) {
                short[] pitchOutputBuffer = this.pitchOutputBuffer;
                copyFrames(pitchOutputBuffer, 0, pitchOutputBuffer, lastFrame, pitchLength - lastFrame);
                pitchOutputLength -= lastFrame;
            }
        }
    }

    /**
     * Mixes count frames per channel linearly from bufCrossfrom to bufCrossto into bufOut;
     * positions are in frames. With count 4 the from:to weights run 4:0, 3:1, 2:2, 1:3, so the
     * last frame is not yet fully the target. Count 0 writes nothing.
     */
    public static void crossfade(int count, int channels, short[] bufOut, int pos, short[] bufCrossfrom, int crossfromPos, short[] bufCrossto, int crossToPos) {
        int outPos = pos * channels;
        int toPos = crossToPos * channels;
        int fromPos = crossfromPos * channels;

        for(int i = 0; i < channels; ++i) {
            int plus = outPos + i;
            int prePos = toPos + i;
            int prefrom = fromPos + i;

            for(int j = 0; j < count; ++j) {
                int jPreFrom = (count - j) * bufCrossfrom[prefrom];
                int jPreTo = j * bufCrossto[prePos];
                bufOut[plus] = (short)((jPreFrom + jPreTo) / count);
                plus += channels;
                prefrom += channels;
                prePos += channels;
            }
        }
    }

    /**
     * For each candidate period, sums the absolute differences between one period of frames and
     * the next, then keeps the smallest and largest sums per frame. Ratios are compared by
     * cross-multiplying. A starting bestPeriod of 0 makes the first candidate win, and worstDiff 0
     * lets the first nonzero sum become the worst. samples must hold one value per frame from
     * position on.
     */
    public final int findPitchPeriod(short[] samples, int position, int minPeriod, int maxPeriod) {
        int bestDiff = 1;
        int worstPeriod = 255;
        int bestPeriod = 0;
        int worstDiff = 0;
        position *= channels;

        for(int period = minPeriod; period <= maxPeriod; ++period) {
            int diff = 0;

            for(int i = 0; i < period; ++i) {
                int a = samples[position + i];
                int b = samples[position + period + i];
                if (a >= b) {
                    diff += a - b;
                } else {
                    diff += b - a;
                }
            }

            if (diff * bestPeriod < bestDiff * period) {
                bestPeriod = period;
                bestDiff = diff;
            }

            if (diff * worstPeriod > worstDiff * period) {
                worstPeriod = period;
                worstDiff = diff;
            }
        }

        // Mean per-frame mismatch, read by the period fallback check in putSamples.
        averageMismatch = bestDiff / bestPeriod;
        worstMismatch = worstDiff / worstPeriod;
        return bestPeriod;
    }

    /**
     * Writes maxRequired/period averages, each over period frames of every channel: stereo with
     * period 11 averages 22 samples. With period 1 it merges the channels into one value per
     * frame.
     */
    public final void averageAmplitudes(int position, int period, short[] input) {
        int maxSamples = maxRequired / period;
        int numSamples = period * channels;
        position = position * channels;

        for(int i = 0; i < maxSamples; ++i) {
            int value = 0;

            for(int j = 0; j < numSamples; ++j) {
                value += input[i * numSamples + position + j];
            }

            value /= numSamples;
            averagedSamples[i] = (short)value;
        }

    }

    public final void copyFrames(short[] dst, int dstOffset, short[] src, int srcOffset, int numFrames) {
        System.arraycopy(src, srcOffset * channels, dst, dstOffset * channels, numFrames * channels);
    }

    public final short[] growBuffer(short[] buffer, int targetFrames) {
        int targetSize = targetFrames * channels;
        short[] newBuf = new short[targetSize];
        // Copies min(old length, new size) samples, so a smaller target truncates.
        System.arraycopy(buffer, 0, newBuf, 0, Math.min(buffer.length, targetSize));
        return newBuf;
    }

    public final void ensureOutputCapacity(int count) {
        if (outputLength + count > outputCapacity) {
            // Grows by count plus half the capacity: capacity 200 needing 30 more gives 330.
            outputCapacity += count + (outputCapacity / 2);
            outputBuffer = growBuffer(outputBuffer, outputCapacity);
        }
    }
}
