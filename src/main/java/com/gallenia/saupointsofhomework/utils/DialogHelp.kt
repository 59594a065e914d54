/*
 * Builds and shows three centered, dimmed dialogs through bindDialog, each configured with the
 * same corner radius, dim amount and scale animation but different height scales. The confirm
 * dialog runs a caller callback and finishes the activity. The save dialog lets the user pick one
 * paper category and reports its position. The helper dialog fills its content layout with
 * numbered title and illustration pairs, which are read from questionTypes by buildTypeViews.
 */
package com.gallenia.saupointsofhomework.utils

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentActivity
import com.ahzy.base.arch.list.ListHelper
import com.ahzy.base.arch.list.adapter.CommonAdapter
import com.ahzy.base.widget.GridSpacingItemDecoration
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.data.model.PaperItemBean
import com.gallenia.saupointsofhomework.databinding.AlertDialogLayoutBinding
import com.gallenia.saupointsofhomework.databinding.DialogHelperBinding
import com.gallenia.saupointsofhomework.databinding.DialogPaperCategoryBinding
import com.gallenia.saupointsofhomework.main.fragment.widget.IndexTextView
import com.gallenia.saupointsofhomework.widget.DimensionUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.rainy.dialog.bindDialog
import listener.OnItemClickListener

object DialogHelp {
    /**
     * Built once on first access. It holds 30 entries, forming 15 pairs, and its order sets the
     * number shown next to each title in the helper dialog.
     */
    val questionTypes: Array<Int> by lazy {
        arrayOf(
            R.string.question_type_1,
            R.drawable.question_type_1,
            R.string.question_type_2,
            R.drawable.question_type_2,
            R.string.question_type_3,
            R.drawable.question_type_3,
            R.string.question_type_4,
            R.drawable.question_type_4,
            R.string.question_type_5,
            R.drawable.question_type_5,
            R.string.question_type_6,
            R.drawable.question_type_6,
            R.string.question_type_7,
            R.drawable.question_type_7,
            R.string.question_type_8,
            R.drawable.question_type_8,
            R.string.question_type_9,
            R.drawable.question_type_9,
            R.string.question_type_10,
            R.drawable.question_type_10,
            R.string.question_type_11,
            R.drawable.question_type_11,
            R.string.question_type_12,
            R.drawable.question_type_12,
            R.string.question_type_13,
            R.drawable.question_type_13,
            R.string.question_type_14,
            R.drawable.question_type_14,
            R.string.question_type_15,
            R.drawable.question_type_15,
        )
    }

    /**
     * Called from showHelperDialog's bind step with the dialog's content layout, and only
     * delegates to buildTypeViews.
     */
    private fun addTypeViews(activity: FragmentActivity, vg: ViewGroup) {
        // 初始化typeView
        buildTypeViews(activity, vg)
    }

    /**
     * Appends two views per pair in array order. For example, i = 2 reads the string at index 4
     * and the drawable at index 5 and labels the title 3, so all 15 pairs add 30 child views.
     */
    private fun buildTypeViews(activity: FragmentActivity, vg: ViewGroup) {
        val txtColor = ContextCompat.getColor(activity, R.color.dialog_text_color)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. This single params object is shared by
        // every title view, so editing it later shifts all of them at once; the same holds for
        // imgLp.
        val txtLp = ViewGroup.MarginLayoutParams(-1, -2).apply {
            leftMargin = DimensionUtils.dpToPx(20)
            topMargin = DimensionUtils.dpToPx(15)
        }
        val imgLp = ViewGroup.MarginLayoutParams(-1, -2).apply {
            leftMargin = DimensionUtils.dpToPx(20)
            rightMargin = DimensionUtils.dpToPx(20)
            topMargin = DimensionUtils.dpToPx(12.5f)
        }
        // entries alternate: title string id, then illustration drawable id
        repeat(questionTypes.size / 2) { i ->
            val txt = IndexTextView(activity).apply {
                setText(questionTypes[i * 2])
                setTextColor(txtColor)
                setTextSize(16f)
                // Adds one so that the numbering starts at 1 instead of 0.
                setIndex(i + 1)
                layoutParams = txtLp
            }
            val img = AppCompatImageView(activity).apply {
                // Keeps the image's aspect ratio while its width fills the parent.
                adjustViewBounds = true
                layoutParams = imgLp
                setImageResource(questionTypes[i * 2 + 1])
            }
            vg.addView(txt)
            vg.addView(img)
        }
    }

    fun showConfirmDialog(context: FragmentActivity, call: () -> Unit) {
        bindDialog<AlertDialogLayoutBinding> {
            widthScale(0.82F)
            heightScale(0.25F)
            cornerRadius(12F)
            gravity(Gravity.CENTER)
            dimAmount(0.5f)
            layoutRes(R.layout.alert_dialog_layout)
            animStyle(R.style.ScaleWindowAnimationStyle)
            onBind { vb, dialog ->
                vb.confirmButton.setOnClickListener {
                    call()
                    dialog?.cancel()
                    dialog?.dismiss()
                    activity?.finish()
                }
                // Cancel closes the dialog and finishes the activity just as confirm does, but
                // skips the callback.
                vb.cancelButton.setOnClickListener {
                    dialog?.cancel()
                    dialog?.dismiss()
                    activity?.finish()
                }
            }
        }.show(context)
    }

    fun showSaveDialog(context: FragmentActivity, call: (type: Int) -> Unit) {
        bindDialog<DialogPaperCategoryBinding> {
            widthScale(0.82F)
            heightScale(0.45F)
            cornerRadius(12F)
            gravity(Gravity.CENTER)
            dimAmount(0.5f)
            layoutRes(R.layout.dialog_paper_category)
            animStyle(R.style.ScaleWindowAnimationStyle)
            onBind { vb, dialog ->
                val array = context.resources.getStringArray(R.array.paper_category)
                // The first category starts selected, so the list opens with exactly one checked
                // item.
                val list = array.mapIndexed { index, s -> PaperItemBean(s, ObservableBoolean(index == 0)) }

                vb.categoryList.run {
                    adapter = object : CommonAdapter<PaperItemBean>(
                        ListHelper.a(),
                        33,
                        onItemClickListener = object : OnItemClickListener<PaperItemBean> {
                            override fun onItemClick(itemView: View, view: View, item: PaperItemBean, position: Int) {
                                // Clears every flag before setting the tapped one, which keeps at
                                // most one item selected.
                                list.forEach { it.mSelect.set(false) }
                                item.mSelect.set(true)
                            }
                        }
                    ) {
                        override fun p(viewType: Int): Int = R.layout.item_paper_category
                    }.apply { submitList(list) }
                    // Spacing of 10 dp is converted to pixels with the list's own context.
                    addItemDecoration(GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(requireContext(), 10), true))
                }
                vb.confirmButton.setOnClickListener {
                    // Passes the position of the first selected item; with categories A, B and C
                    // and C tapped, call receives 2. It yields -1 only if the string array is
                    // empty, because otherwise one item is always selected.
                    val index = list.indexOfFirst { item -> item.mSelect.get() }
                    call(index)
                    dialog?.cancel()
                    dialog?.dismiss()
                }
                vb.cancelButton.setOnClickListener {
                    dialog?.cancel()
                    dialog?.dismiss()
                }
            }
        }.show(context)
    }

    fun showHelperDialog(context: FragmentActivity) {
        bindDialog<DialogHelperBinding> {
            widthScale(0.82F)
            heightScale(0.7F)
            cornerRadius(12F)
            gravity(Gravity.CENTER)
            dimAmount(0.5f)
            layoutRes(R.layout.dialog_helper)
            animStyle(R.style.ScaleWindowAnimationStyle)
            onBind { vb, dialog ->
                addTypeViews(context, vb.contentLayout)
                vb.closeBtn.setOnClickListener {
                    dialog?.cancel()
                    dialog?.dismiss()
                }
            }
        }.show(context)
    }
}
