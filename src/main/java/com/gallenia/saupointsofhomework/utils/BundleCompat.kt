package com.gallenia.saupointsofhomework.utils

import android.os.Bundle

object BundleCompat {
    /** reads a list put with bundleOf (stored as Serializable) or as a parcelable array list */
    @Suppress("DEPRECATION")
    fun <T> getParcelableArrayList(bundle: Bundle, key: String, clazz: Class<T>): ArrayList<T>? =
        (bundle.get(key) as? Collection<*>)?.let { ArrayList(it.filterIsInstance(clazz)) }
}
