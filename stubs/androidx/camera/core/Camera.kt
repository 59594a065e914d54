// Stand-in for androidx.camera.core.Camera and CameraControl (CameraX needs a device; not served).
package androidx.camera.core

class Camera {
    val cameraControl = CameraControl()
}

class CameraControl {
    var torchEnabled = false

    fun enableTorch(torch: Boolean) {
        torchEnabled = torch
    }
}
