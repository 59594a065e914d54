// Stand-in for CameraX's Camera, CameraControl, CameraSelector, AspectRatio, UseCase and Preview (not served).
package androidx.camera.core

import android.util.Size

class Camera {
    val cameraControl = CameraControl()
}

class CameraControl {
    var torchEnabled = false

    fun enableTorch(torch: Boolean) {
        torchEnabled = torch
    }
}

class CameraSelector private constructor() {
    companion object {
        val DEFAULT_FRONT_CAMERA = CameraSelector()
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

object AspectRatio {
    const val RATIO_4_3 = 0
    const val RATIO_16_9 = 1
}

abstract class UseCase

class Preview : UseCase() {

    /**
     * Nothing streams here, unlike CameraX, where setting a provider starts the preview frames.
     */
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
