/*
 * Checks ResultFragment with a fixed list of correction results: the success layout's marked
 * image, right count and one selectable button per result; the fail layout's reasons and bottom
 * sheet; and the share page with its chooser. Each test opens the page from MainActivity with a
 * paper image and a result list, and an empty list selects the fail layout. Button selection and
 * the view model's selectedIndex must agree after each click. Sheet state and expandState must
 * follow each other in both directions.
 */
package com.gallenia.saupointsofhomework

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ahzy.base.arch.ContainerActivity
import com.gallenia.saupointsofhomework.data.model.CorrectResult
import com.gallenia.saupointsofhomework.main.fragment.adapter.FailReasonAdapter
import com.gallenia.saupointsofhomework.main.fragment.result.ResultFragment
import com.gallenia.saupointsofhomework.main.fragment.result.ResultShareFragment
import com.gallenia.saupointsofhomework.main.record.correct.MyCorrectRecordFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.awt.Color
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ResultTest : AppTest() {

    /**
     * Four results, the third wrong; the numbers step by 40 per index, so index 2 gets 110 and
     * 116.
     */
    private val results = listOf(true, true, false, true).mapIndexed { i, right -> CorrectResult(right, 20, 30 + 40 * i, 180, 36 + 40 * i) }

    private fun open(list: List<CorrectResult>): ResultFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The third colour is red, lining up with the third result, which is the wrong one.
        ResultFragment.start(main, paper("homework", Color.BLACK, Color.BLACK, Color.RED, Color.BLACK), list)
        return openPage(main)
    }

    @Test
    fun successShowsMarksCountSelectableButtonsAndRecords() {
        val page = open(results)
        val success = page.binding.successStub
        assertEquals(View.VISIBLE, success.root.visibility)
        assertEquals(View.GONE, page.binding.failStub.root.visibility)
        assertNotNull(success.correctImage.resultBitmap)
        // Three of the four results are right.
        assertEquals("3", success.rightCount.text.toString())
        val buttons = (0 until success.itemLayout.childCount).map { success.itemLayout.getChildAt(it) as TextView }
        assertEquals(listOf("1", "2", "3", "4"), buttons.map { it.text.toString() })
        // The first result starts selected, and selectedIndex counts from 0, so the third button
        // gives 2.
        assertEquals(listOf(true, false, false, false), buttons.map { it.isSelected })
        buttons[2].performClick()
        assertEquals(listOf(false, false, true, false), buttons.map { it.isSelected })
        assertEquals(2, page.viewModel.selectedIndex.value)
        buttons[2].performClick()
        // Clicking the selected button again and then the first must leave only the first
        // selected.
        buttons[0].performClick()
        assertEquals(listOf(true, false, false, false), buttons.map { it.isSelected })
        assertEquals(0, page.viewModel.selectedIndex.value)

        page.binding.recordBtn.performClick()
        // Robolectric records the started intent, and its PAGE extra names the records page.
        val records = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(MyCorrectRecordFragment::class.java.name, records.getStringExtra(ContainerActivity.PAGE))
    }

    @Test
    fun failShowsReasonsAndKeepsSheetState() {
        val page = open(emptyList())
        val fail = page.binding.failStub
        assertEquals(View.VISIBLE, fail.root.visibility)
        assertEquals(View.GONE, page.binding.successStub.root.visibility)
        val reasons = fail.reasonRecyclerview.adapter as FailReasonAdapter
        assertEquals(app.resources.getStringArray(R.array.fail_reasons).size, reasons.itemCount)
        val sheet = BottomSheetBehavior.from(fail.bottomSheetContent)
        // Expanding the sheet must raise expandState, and clearing expandState must collapse the
        // sheet.
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
        waitFor("expanded") { page.viewModel.expandState().value == true }
        page.viewModel.expandState().value = false
        waitFor("collapsed") { sheet.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertFalse(page.viewModel.expandState().value!!)
    }

    @Test
    fun shareShowsCopyAndCountThenSharesImage() {
        val page = open(results)
        page.binding.successStub.shareBtn.performClick()
        val share = openPage<ResultShareFragment>(page.requireActivity())
        val view = share.requireView()
        val shown = (view.findViewById<ImageView>(R.id.shareImage).drawable as BitmapDrawable).bitmap
        // The share image is a separate bitmap of the same width, not the marked bitmap itself.
        assertTrue(shown !== page.binding.successStub.correctImage.resultBitmap)
        assertEquals(page.binding.successStub.correctImage.resultBitmap!!.width, shown.width)
        assertTrue(view.findViewById<TextView>(R.id.shareCount).text.contains("3"))
        view.findViewById<View>(R.id.shareBtn).performClick()
        // The chooser wraps an intent that carries the image as EXTRA_STREAM.
        val chooser = shadowOf(share.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertNotNull(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
