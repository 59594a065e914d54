// Stand-in for CameraX's ImageCapture (not served): writes the file of property "camera.frame", else white.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Rational
import android.util.Size
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

class ImageCapture : UseCase() {

    fun setCropAspectRatio(aspectRatio: Rational) {}

    /**
     * Writes the camera.frame file, or a white 480x640 PNG, where CameraX saves a real camera
     * frame; the builder settings and crop ratio are ignored.
     */
    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val file = outputFileOptions.file
        val frame = System.getProperty("camera.frame")
        try {
            if (frame != null) {
                File(frame).copyTo(file, overwrite = true)
            } else {
                val white = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                file.outputStream().use { white.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            executor.execute { callback.onImageSaved(OutputFileResults(Uri.fromFile(file))) }
        } catch (e: IOException) {
            executor.execute { callback.onError(ImageCaptureException(e.message ?: "capture failed", e)) }
        }
    }

    interface OnImageSavedCallback {
        fun onImageSaved(output: OutputFileResults)
        fun onError(exc: ImageCaptureException)
    }

    class OutputFileOptions(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    class Builder {
        fun setMaxResolution(size: Size) = this
        fun setTargetAspectRatio(aspectRatio: Int) = this
        fun setTargetRotation(rotation: Int) = this
        fun setCaptureMode(captureMode: Int) = this
        fun build() = ImageCapture()
    }

    companion object {
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
    }
}

class ImageCaptureException(message: String, cause: Throwable?) : Exception(message, cause)
