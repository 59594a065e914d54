// Stand-in for CameraX's PreviewView (not served): an empty frame.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

/**
 * Shows no camera preview, unlike CameraX.
 */
class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val surfaceProvider = object : Preview.SurfaceProvider {}
}
