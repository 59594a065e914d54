package com.gallenia.saupointsofhomework

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ImageCropActivity : AppCompatActivity() {

    lateinit var cropView: CropView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>(INPUT_URI)!!
        cropView = CropView(this, contentResolver.openInputStream(input)!!.use { BitmapFactory.decodeStream(it)!! })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(cropView, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(Button(context).apply { text = "确定"; setOnClickListener { confirm() } })
        })
    }

    private fun confirm() {
        val bitmap = cropView.bitmap
        val rect = Rect().also { cropView.crop.round(it) }
        val output = intent.getParcelableExtra<Uri>(OUTPUT_URI)!!
        contentResolver.openOutputStream(output)!!.use {
            Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        setResult(RESULT_OK, Intent().putExtra(OUTPUT_URI, output))
        finish()
    }

    class CropView(context: Context, val bitmap: Bitmap) : View(context) {

        private val full = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val crop = RectF(full)
        private val fit = Matrix()
        private var startX = 0f
        private var startY = 0f
        private val paint = Paint().apply {
            style = Paint.Style.STROKE
            color = Color.RED
            strokeWidth = 2 * resources.displayMetrics.density
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            fit.setRectToRect(full, RectF(0f, 0f, w.toFloat(), h.toFloat()), Matrix.ScaleToFit.CENTER)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawBitmap(bitmap, fit, null)
            canvas.drawRect(RectF(crop).also { fit.mapRect(it) }, paint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val point = floatArrayOf(event.x, event.y)
            Matrix().also { fit.invert(it) }.mapPoints(point)
            val x = point[0].coerceIn(0f, full.right)
            val y = point[1].coerceIn(0f, full.bottom)
            if (event.action == MotionEvent.ACTION_DOWN) {
                startX = x
                startY = y
            } else if (abs(x - startX) >= 1 && abs(y - startY) >= 1) {
                crop.set(min(startX, x), min(startY, y), max(startX, x), max(startY, y))
                invalidate()
            }
            return true
        }
    }

    companion object {
        const val INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
    }
}
