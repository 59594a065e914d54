// Stand-in for androidx.camera.core.AspectRatio (CameraX needs a device; not served).
package androidx.camera.core

object AspectRatio {
    const val RATIO_4_3 = 0
    const val RATIO_16_9 = 1
}
