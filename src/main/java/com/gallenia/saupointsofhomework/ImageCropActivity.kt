/*
 * Lets the user drag a rectangle over a picture and saves that part as a JPEG. onCreate decodes
 * the image at the INPUT_URI extra, and CropView draws it scaled to fit while keeping the crop
 * rectangle in bitmap pixels. confirm rounds that rectangle, cuts it from the bitmap, compresses
 * it at quality 90 into the OUTPUT_URI stream, and returns the same URI with RESULT_OK.
 */
package com.gallenia.saupointsofhomework

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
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
import kotlin.math.min

class ImageCropActivity : AppCompatActivity() {

    lateinit var cropView: CropView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>(INPUT_URI)!!
        cropView = CropView(this, contentResolver.openInputStream(input)!!.use { BitmapFactory.decodeStream(it)!! })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Width -1 is MATCH_PARENT, and height 0 with weight 1 gives the crop view all the
            // height the button leaves.
            addView(cropView, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(Button(context).apply { text = "确定"; setOnClickListener { confirm() } })
        })
    }

    private fun confirm() {
        // The crop starts as the whole bitmap, so confirming without dragging copies the full
        // image.
        val rect = Rect().also { cropView.crop.round(it) }
        val output = intent.getParcelableExtra<Uri>(OUTPUT_URI)!!
        contentResolver.openOutputStream(output)!!.use {
            Bitmap.createBitmap(cropView.bitmap, rect.left, rect.top, rect.width(), rect.height())
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        setResult(RESULT_OK, Intent().putExtra(OUTPUT_URI, output))
        finish()
    }

    class CropView(context: Context, val bitmap: Bitmap) : View(context) {

        val crop = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        private var startX = 0f
        private var startY = 0f
        private val paint = Paint().apply {
            style = Paint.Style.STROKE
            color = Color.RED
        }
        /**
         * Fits the whole bitmap: a 1080x1600 view showing a 2160x1600 bitmap gets min(0.5, 1.0) =
         * 0.5.
         */
        private val scale get() = min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)

        override fun onDraw(canvas: Canvas) {
            canvas.scale(scale, scale)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            canvas.drawRect(crop, paint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Dividing by scale turns view coordinates into bitmap pixels, and clamping keeps the
            // crop inside the bitmap.
            val x = (event.x / scale).coerceIn(0f, bitmap.width.toFloat())
            val y = (event.y / scale).coerceIn(0f, bitmap.height.toFloat())
            // DOWN sets the anchor; any other action resizes the box only when both sides are at
            // least one pixel, so a tap never makes an empty crop.
            if (event.action == MotionEvent.ACTION_DOWN) {
                startX = x
                startY = y
            } else if (abs(x - startX) >= 1 && abs(y - startY) >= 1) {
                crop.set(startX, startY, x, y)
                // sort swaps edges after a drag up or left, keeping left <= right and top <=
                // bottom.
                crop.sort()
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
