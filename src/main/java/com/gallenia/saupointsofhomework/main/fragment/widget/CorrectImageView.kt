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
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        results.forEach {
            val radius = (it.bottom - it.top) / 2f
            val x = it.right - radius
            val y = it.top + radius
            if (it.isRight) {
                paint.color = Color.GREEN
                canvas.drawCircle(x, y, radius, paint)
            } else {
                paint.color = Color.RED
                canvas.drawLine(x - radius, y - radius, x + radius, y + radius, paint)
                canvas.drawLine(x - radius, y + radius, x + radius, y - radius, paint)
            }
        }
        resultBitmap = bitmap
        setImageBitmap(bitmap)
    }
}
