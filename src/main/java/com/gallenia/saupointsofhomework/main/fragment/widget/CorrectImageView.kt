package com.gallenia.saupointsofhomework.main.fragment.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.gallenia.saupointsofhomework.data.model.CorrectResult
import kotlin.math.min

class CorrectImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var resultBitmap: Bitmap? = null

    fun bindResult(uri: Uri, results: List<CorrectResult>) {
        val source = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        results.forEach {
            val size = min(it.right - it.left, it.bottom - it.top).toFloat()
            val x = it.right - size
            val y = (it.top + it.bottom - size) / 2
            paint.strokeWidth = maxOf(3f, size / 10)
            val path = Path()
            if (it.isRight) {
                paint.color = Color.parseColor("#2DBE60")
                path.moveTo(x + size * 0.15f, y + size * 0.55f)
                path.lineTo(x + size * 0.4f, y + size * 0.8f)
                path.lineTo(x + size * 0.85f, y + size * 0.2f)
            } else {
                paint.color = Color.RED
                path.moveTo(x + size * 0.2f, y + size * 0.2f)
                path.lineTo(x + size * 0.8f, y + size * 0.8f)
                path.moveTo(x + size * 0.8f, y + size * 0.2f)
                path.lineTo(x + size * 0.2f, y + size * 0.8f)
            }
            canvas.drawPath(path, paint)
        }
        resultBitmap = bitmap
        setImageBitmap(bitmap)
    }
}
