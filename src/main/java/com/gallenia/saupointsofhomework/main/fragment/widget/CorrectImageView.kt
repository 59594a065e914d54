/*
 * Draws a coloured box around each correction result on the photo at the given Uri, shows the
 * annotated image and keeps it in resultBitmap. If the stream cannot be opened or decoded,
 * bindResult returns and both the view and resultBitmap stay as they were.
 */
package com.gallenia.saupointsofhomework.main.fragment.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.gallenia.saupointsofhomework.data.model.CorrectResult

class CorrectImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var resultBitmap: Bitmap? = null

    fun bindResult(uri: Uri, results: List<CorrectResult>) {
        val source = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        // A decoded bitmap may be immutable and Canvas needs a mutable one, so drawing happens on
        // a mutable ARGB_8888 copy.
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 4f
        }
        results.forEach {
            paint.color = if (it.isRight) Color.GREEN else Color.RED
            // Each box is grown 4 pixels per side so the 4-pixel stroke clears the answer: left
            // 10, top 20, right 50, bottom 60 draws from (6, 16) to (54, 64), green if right and
            // red if not.
            canvas.drawRect(it.left - 4f, it.top - 4f, it.right + 4f, it.bottom + 4f, paint)
        }
        resultBitmap = bitmap
        setImageBitmap(bitmap)
    }
}
