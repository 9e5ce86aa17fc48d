/*
 * Immutable pair returned when a camera open is awaited, holding the device wrapper and the camera
 * state side by side; equality, hashing and text all come from just those two fields.
 */
package unnamed;

public final class AwaitOpenCameraResult {
   public final CameraDeviceWrapper cameraDeviceWrapper;
   public final AndroidCameraState androidCameraState;

   public AwaitOpenCameraResult(CameraDeviceWrapper cameraDeviceWrapper, AndroidCameraState androidCameraState) {
      this.cameraDeviceWrapper = cameraDeviceWrapper;
      this.androidCameraState = androidCameraState;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AwaitOpenCameraResult)) {
         return false;
      } else {
         AwaitOpenCameraResult result = (AwaitOpenCameraResult)other;
         // Compares the wrappers first and checks the states only when the wrappers match, both
         // through EqualityUtils.areEqual.
         return !EqualityUtils.areEqual(this.cameraDeviceWrapper, result.cameraDeviceWrapper) ? false : EqualityUtils.areEqual(this.androidCameraState, result.androidCameraState);
      }
   }

   @Override
   public final int hashCode() {
      CameraDeviceWrapper wrapper = this.cameraDeviceWrapper;
      int stateHash = 0;
      int wrapperHash;
      if (wrapper == null) {
         wrapperHash = 0;
      } else {
         wrapperHash = wrapper.hashCode();
      }

      AndroidCameraState state = this.androidCameraState;
      if (state != null) {
         stateHash = state.hashCode();
      }

      // A null field counts as 0, so a wrapper hashing to 5 with a null state gives 5 * 31 + 0 =
      // 155.
      return wrapperHash * 31 + stateHash;
   }

   @Override
   public final String toString() {
      return "AwaitOpenCameraResult(cameraDeviceWrapper=" + this.cameraDeviceWrapper + ", androidCameraState=" + this.androidCameraState + ")";
   }
}
