/*
 * Clickable span for the login agreement text that opens its URL in WebPageFragment titled with
 * the link name, and draws the link bold, without underline, in the given color or else the
 * theme's colorPrimary.
 */
package com.gallenia.saupointsofhomework.mine.login

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ahzy.common.module.web.WebPageFragment

class LoginLinkSpan(
    val context: Context,
    val url: String?,
    val name: String,
    val color: Int?
) :
    ClickableSpan() {
    override fun onClick(view: View) {
        view.cancelPendingInputEvents()
        // url must not be null here, or the !! throws on tap.
        WebPageFragment.start(context, url!!, name, false, null, true, true)
    }

    override fun updateDrawState(ds: TextPaint) {
        try {
            if (color != null) {
                ds.color = color
            } else {
                val typedArray = context.obtainStyledAttributes(
                    intArrayOf(android.R.attr.colorPrimary)
                )
                // Green is used only when the theme does not resolve colorPrimary; any exception
                // is printed and can leave the paint partly styled.
                ds.color = typedArray.getColor(0, Color.GREEN)
                typedArray.recycle()
            }
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
