/*
 * Shows a correction bitmap with the right-answer count and lets the user send it as a PNG through
 * the system share sheet. The bitmap is kept in the companion object, so setBitmap must be called
 * before start. It stays there across screens. If it is null, the image stays empty and the share
 * button does nothing.
 */
package com.gallenia.saupointsofhomework.main.fragment.result

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ahzy.base.util.IntentStarter
import com.gallenia.saupointsofhomework.R
import java.io.File

class ResultShareFragment : Fragment(R.layout.fragment_result_share) {

    companion object {
        private var shareBitmap: Bitmap? = null

        fun setBitmap(bitmap: Bitmap) {
            shareBitmap = bitmap
        }

        fun start(context: Context, rightCount: Int) {
            IntentStarter.fromContext(context).withExtras(bundleOf("rightCount" to rightCount))
                .startFragment(ResultShareFragment::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.shareImage).setImageBitmap(shareBitmap)
        // rightCount comes from the arguments built in start; requireArguments throws if the
        // fragment is opened any other way.
        view.findViewById<TextView>(R.id.shareCount).text = "答对 ${requireArguments().getInt("rightCount")} 题"
        view.findViewById<View>(R.id.shareBtn).setOnClickListener { shareBitmap?.let { share(it) } }
    }

    private fun share(bitmap: Bitmap) {
        val file = File(requireContext().cacheDir, "share/share.png")
        file.parentFile!!.mkdirs()
        // Each share overwrites the same cache file share/share.png; PNG is lossless, so the
        // quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority must match a FileProvider declared in the manifest with a path covering
        // the cache share folder, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, "分享批改结果"))
    }
}
