// Stand-in for a display library (not served).
package display

import android.content.Context

object DisplayUtils {

    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
