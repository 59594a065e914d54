// Stand-in for a status bar library (not served).
package statusbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.core.view.WindowCompat

object StatusBarUtils {

    fun setImmersive(activity: Activity?) {
        val window = activity?.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun getStatusBarHeight(context: Context): Int =
        context.resources.getDimensionPixelSize(context.resources.getIdentifier("status_bar_height", "dimen", "android"))
}
