// Stand-in for the maker's base library (com.ahzy, not served): a page showing a title and a web page.
package com.ahzy.common.module.web

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ahzy.base.util.IntentStarter

class WebPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = args.getString("title")
                textSize = 18f
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
            })
            addView(WebView(context).apply {
                webViewClient = WebViewClient()
                loadUrl(args.getString("url")!!)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    companion object {
        fun start(context: Context, url: String, title: String, b1: Boolean, any: Any?, b2: Boolean, b3: Boolean) {
            IntentStarter.fromContext(context).withExtras(bundleOf("url" to url, "title" to title))
                .startFragment(WebPageFragment::class.java)
        }
    }
}
