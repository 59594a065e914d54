/*
 * Shows the outcome of a homework correction from an image Uri and an optional list of
 * CorrectResult passed as fragment arguments, choosing a failure layout when the list is missing
 * or empty and a success layout otherwise. In the failure layout the bottom sheet's expanded state
 * and the view model's expandState LiveData update each other. In the success layout one numbered
 * round button is built per result held by the view model, with selectedIndex tracking the
 * highlighted button and selectItem reporting it to the view model. Sharing copies the rendered
 * result bitmap and hands it, with the count of correct answers, to ResultShareFragment.
 */
package com.gallenia.saupointsofhomework.main.fragment.result

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ahzy.base.util.IntentStarter
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.base.MYBaseFragment
import com.gallenia.saupointsofhomework.data.model.CorrectResult
import com.gallenia.saupointsofhomework.databinding.FragmentCorrectResultBinding
import com.gallenia.saupointsofhomework.main.fragment.adapter.FailReasonAdapter
import com.gallenia.saupointsofhomework.main.record.correct.MyCorrectRecordFragment
import com.gallenia.saupointsofhomework.utils.getParcelableListCompat
import com.gallenia.saupointsofhomework.utils.DialogHelp
import com.gallenia.saupointsofhomework.widget.DimensionUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResultFragment : MYBaseFragment<FragmentCorrectResultBinding, ResultViewModel>() {

    companion object ResultLauncher {
        /**
         * The keys "resultList" and "imageUrl" must match the ones onViewCreated reads back; a
         * null list opens the failure layout.
         */
        fun start(context: Context, imageUrl: Uri, resultList: List<CorrectResult>?) {
            IntentStarter.fromContext(context)
                .withExtras(bundleOf("resultList" to resultList, "imageUrl" to imageUrl))
                .startFragment(ResultFragment::class.java)
        }
    }

    override val viewModel by viewModel<ResultViewModel>()
    private var selectedIndex = 0

    /**
     * Clears selection on the previously selected child, sets it on the child at index, then
     * records the clicked position both in the view model and in selectedIndex; tapping the
     * already selected button returns early and changes nothing.
     */
    private fun onItemClick(index: Int, button: View) {
        val itemStub = binding.successStub
        val clickIndex = itemStub.itemLayout.indexOfChild(button)
        if(selectedIndex == clickIndex){
            return
        }
        val selectedButton = itemStub.itemLayout.getChildAt(selectedIndex)
        selectedButton.isSelected = false

        val clickButton = itemStub.itemLayout.getChildAt(index)
        clickButton.isSelected = true

        viewModel.selectItem(clickIndex)
        selectedIndex = clickIndex
    }

    fun onRecordClick(view: View){
        IntentStarter.fromFragment(this).startFragment(MyCorrectRecordFragment::class.java)
    }

    fun showFailState(imageUrl: Uri) {
        binding.failStub.apply {
            reasonRecyclerview.adapter = FailReasonAdapter(requireContext())
            reasonRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        }

        val behavior = BottomSheetBehavior.from(binding.failStub.bottomSheetContent)

        // Pushes LiveData changes into the sheet; the state check avoids reassigning the same
        // state, which would otherwise fire the callback below and write the LiveData again.
        viewModel.expandState().observe(viewLifecycleOwner, Observer {
            val state = if (it) STATE_EXPANDED else STATE_COLLAPSED
            if (state != behavior.state) {
                behavior.state = state
            }
        })

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            // Only settled expanded or collapsed states are written back, so dragging or settling
            // leaves the LiveData at its last settled value.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when(newState){
                    STATE_EXPANDED->{
                        viewModel.expandState().value = true
                    }
                    STATE_COLLAPSED->{
                        viewModel.expandState().value = false

                    }
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                println("bottomSheet slideOffset: $slideOffset")
            }
        })

        binding.failStub.apply {
            Glide.with(correctImage).load(imageUrl).into(correctImage)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showSuccessState(imageUrl: Uri, resultList: List<CorrectResult>) {
        binding.successStub.apply {
            correctImage.bindResult(imageUrl,resultList)
            // number of correct answers
            rightCount.text = (viewModel.resultData().value?.count{it.isRight} ?: 0).toString()
        }
        // The buttons below are built from the data as it stands after this refresh.
        viewModel.refreshResults()
        viewModel.resultData().value?.forEachIndexed { index, correctResult ->
            val button = QMUIRoundButton(context, null, R.attr.QMUIButtonStyle).apply {
                (background as QMUIRoundButtonDrawable).setIsRadiusAdjustBounds(true)

                textSize = 16f
                setStrokeData(0, null)
                setText((index + 1).toString())
                setBgData(resources.getColorStateList(R.color.result_item_bg_color))

                setTextColor(Color.parseColor("#F55D55"))


                // Each button is a 30dp square with a 15dp left gap except the first, so three
                // buttons span 30 + 45 + 45 = 120dp.
                layoutParams = LinearLayout.LayoutParams(DimensionUtils.dpToPx(30), DimensionUtils.dpToPx(30)).apply {
                    leftMargin = if(index > 0) {
                        DimensionUtils.dpToPx(15)
                    }else{
                        0
                    }
                }

                setOnClickListener {
                    onItemClick(index, this)

                }
            }
            binding.successStub.itemLayout.addView(button)

        }
        // selectedIndex starts at 0, so the first button is highlighted by default; getChildAt
        // returns null when no buttons were added, hence the safe call.
        viewModel.selectItem(selectedIndex)
        val selectedButton = binding.successStub.itemLayout.getChildAt(selectedIndex)
        selectedButton?.isSelected = true
    }

    fun onShareClick(view: View) {
        val backgroundBitmap = binding.successStub.correctImage.resultBitmap
        if (backgroundBitmap != null) {
            // The bitmap is copied as mutable so the share screen works on its own copy; when no
            // result bitmap exists the click does nothing.
            val image = backgroundBitmap.copy(backgroundBitmap.config,true)
            ResultShareFragment.setBitmap(image)
            val rightCount = viewModel.resultData().value?.count{it.isRight}?: 0
            ResultShareFragment.start(requireContext(), rightCount)
        }
    }

    fun onDialogClick(view: View) {
        DialogHelp.showHelperDialog(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageUrl = arguments?.getParcelable<Uri>("imageUrl")
        val resultList = arguments?.getParcelableListCompat("resultList", CorrectResult::class.java)

        // Results reach the view model only when the argument list is present.
        resultList?.let{
            viewModel.setResults(resultList)
        }
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.page = this

        // A null imageUrl shows neither layout; a null list and an empty list both lead to the
        // failure layout.
        if (imageUrl != null && resultList.isNullOrEmpty()) {
            binding.isSuccess = false
            showFailState(imageUrl)
        } else if (imageUrl != null && !resultList.isNullOrEmpty()) {
            binding.isSuccess = true
            showSuccessState(imageUrl, resultList)
        }
    }
}
