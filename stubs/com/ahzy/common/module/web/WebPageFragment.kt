// Stand-in for the maker's base library (com.ahzy, not served): a web page.
package com.ahzy.common.module.web

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ahzy.base.util.IntentStarter

class WebPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply { loadUrl(requireArguments().getString("url")!!) }

    companion object {
        fun start(context: Context, url: String, title: String, b1: Boolean, any: Any?, b2: Boolean, b3: Boolean) {
            IntentStarter.fromContext(context).withExtras(bundleOf("url" to url, "title" to title))
                .startFragment(WebPageFragment::class.java)
        }
    }
}
