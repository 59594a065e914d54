package com.gallenia.saupointsofhomework

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment
import com.gallenia.saupointsofhomework.main.vm.HomeViewModel
import com.gallenia.saupointsofhomework.mine.MineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {

    private val homeViewModel: HomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<TextView>(R.id.correctEntry).setOnClickListener {
            RecognitionCameraFragment.startRecognition(this, RecognitionCameraFragment.MODE_NORMAL, RecognitionCameraFragment.MODE_PAPER_RESTORE, 0)
        }
        findViewById<TextView>(R.id.paperEntry).setOnClickListener {
            RecognitionCameraFragment.startRecognition(this, RecognitionCameraFragment.MODE_CROP, RecognitionCameraFragment.MODE_PAPER_RESTORE, 0)
        }
        homeViewModel.vipStatusLiveData.observe(this) {
            findViewById<TextView>(R.id.vipStatus).text = if (it) "会员：已开通" else "会员：未开通"
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.mineContainer, MineFragment()).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        homeViewModel.refreshUser()
    }
}
