// Stand-in for androidx.camera.core.Preview (CameraX needs a device; not served): no frames are shown.
package androidx.camera.core

import android.util.Size

class Preview : UseCase() {

    fun setSurfaceProvider(provider: SurfaceProvider) {}

    interface SurfaceProvider

    class Builder {
        fun setMaxResolution(size: Size) = this
        fun setTargetResolution(size: Size) = this
        fun setTargetRotation(rotation: Int) = this
        fun setTargetAspectRatio(aspectRatio: Int) = this
        fun build() = Preview()
    }
}
