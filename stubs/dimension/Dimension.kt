// Stand-in for a dimension library (not served).
package dimension

import android.content.Context
import display.DisplayUtils

fun Context.dp2px(dp: Int): Int = DisplayUtils.dp2px(this, dp)
