package com.gallenia.saupointsofhomework.utils

import android.os.Bundle

// bundleOf stores a List as Serializable, so lists are read back with get()
object BundleCompat {
    @Suppress("DEPRECATION")
    fun <T> getParcelableArrayList(bundle: Bundle, key: String, clazz: Class<T>): ArrayList<T>? =
        (bundle.get(key) as? Collection<*>)?.let { ArrayList(it.filterIsInstance(clazz)) }
}

@Suppress("DEPRECATION")
fun <T> Bundle.getParcelableListCompat(key: String, clazz: Class<T>): List<T>? =
    (get(key) as? List<*>)?.filterIsInstance(clazz)
