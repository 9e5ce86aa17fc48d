/*
 * Creates threads named "BVR-WebRTC-MotionAnalysis" at priority 5, which is Thread.NORM_PRIORITY;
 * each thread inherits daemon status from the thread that creates it.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class MotionAnalysisThreadFactory implements ThreadFactory {
   @Override
   public final Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, "BVR-WebRTC-MotionAnalysis");
      thread.setPriority(5);
      return thread;
   }
}
