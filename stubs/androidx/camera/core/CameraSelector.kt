// Stand-in for androidx.camera.core.CameraSelector (CameraX needs a device; not served).
package androidx.camera.core

class CameraSelector private constructor() {
    companion object {
        val DEFAULT_FRONT_CAMERA = CameraSelector()
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}
