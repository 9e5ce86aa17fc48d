/*
 * An immutable value holding an EGL surface, its optional Android Surface, and the pixel width and
 * height. Equality and hashing cover all four fields. Two instances match only with equal EGL
 * surfaces, equal or both-null Surfaces, and identical dimensions.
 */
package unnamed;

import android.opengl.EGLSurface;
import android.view.Surface;

public final class EglSurface {
   public final int height;
   public final EGLSurface eglSurface;
   public final Surface surface;
   public final int width;

   /**
    * eglSurface must not be null, because equals and hashCode call methods on it directly.
    */
   public EglSurface( EGLSurface eglSurface,  Surface surface, int width, int height) {
      this.eglSurface = eglSurface;
      this.surface = surface;
      this.width = width;
      this.height = height;
   }

   @Override
   public final boolean equals( Object other) {
      if (other != this) {
         boolean notEqual = false;
         if (!(other instanceof EglSurface)) {
            return false;
         }
         EglSurface surface = (EglSurface) other;
         if (!this.eglSurface.equals(surface.eglSurface)) {
            return false;
         }
         Surface otherSurface = surface.surface;
         Surface itSurface = this.surface;
         boolean matches;
         // Surface may be null, and two nulls count as equal.
         if (itSurface == null) {
            matches = otherSurface == null;
         } else {
            matches = itSurface.equals(otherSurface);
         }
         if (!matches) {
            return false;
         }
         // The result is true only if both width and height match; a difference in either leaves
         // it false.
         matches = notEqual;
         if (this.width == surface.width) {
            matches = notEqual;
            if (this.height == surface.height) {
               matches = true;
            }
         }
         return matches;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int eglHash = this.eglSurface.hashCode();
      byte noSurfaceHash = 0;
      // Each field is folded in by XOR and then multiplied by 1000003, so the order of the fields
      // affects the result.
      int result = (eglHash ^ 1000003) * 1000003;
      Surface surface = this.surface;
      int surfaceHash;
      if (surface == null) {
         // A null Surface contributes 0.
         surfaceHash = noSurfaceHash;
      } else {
         surfaceHash = surface.hashCode();
      }
      return ((result ^ surfaceHash) * 1000003 ^ this.width) * 1000003 ^ this.height;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("EglSurface{eglSurface=").append(this.eglSurface).append(", surface=").append(this.surface).append(", width=").append(this.width).append(", height=");
      // The height and closing brace are handed to the helper, which finishes the text.
      return StringAppender2.appendAndBuild(this.height, "}", sb);
   }
}
