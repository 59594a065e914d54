/*
 * Home screen where two entries open the recognition camera in different modes and a label shows
 * the membership state from HomeViewModel. Each resume asks the view model to refresh the user, so
 * the label updates after the user returns from other screens.
 */
package com.gallenia.saupointsofhomework

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment
import com.gallenia.saupointsofhomework.main.vm.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {

    private val homeViewModel: HomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        openCameraOnClick(R.id.correctEntry, RecognitionCameraFragment.MODE_NORMAL)
        openCameraOnClick(R.id.paperEntry, RecognitionCameraFragment.MODE_CROP)
        homeViewModel.vipStatusLiveData.observe(this) {
            findViewById<TextView>(R.id.vipStatus).text = if (it) "会员：已开通" else "会员：未开通"
        }
    }

    private fun openCameraOnClick(id: Int, type: Int) = findViewById<View>(id).setOnClickListener {
        // Both entries pass MODE_PAPER_RESTORE and 0 as the trailing arguments, so only the mode
        // chosen by the entry differs.
        RecognitionCameraFragment.startRecognition(this, type, RecognitionCameraFragment.MODE_PAPER_RESTORE, 0)
    }

    override fun onResume() {
        super.onResume()
        homeViewModel.refreshUser()
    }
}
