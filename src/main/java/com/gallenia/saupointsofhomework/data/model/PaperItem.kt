/*
 * One paper image; showUri prefers the result URL once set and falls back to the original URI.
 */
package com.gallenia.saupointsofhomework.data.model

import android.net.Uri

class PaperItem(var originUri: Uri) {
    var resultUrl: String? = null
    val showUri: Any
        get() = resultUrl ?: originUri
    var loading = true
    var failed = false
}
