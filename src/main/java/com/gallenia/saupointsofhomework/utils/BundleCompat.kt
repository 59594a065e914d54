package com.gallenia.saupointsofhomework.utils

import android.os.Bundle

object BundleCompat {
    fun <T> getParcelableArrayList(bundle: Bundle, key: String, clazz: Class<T>) = bundle.getParcelableListCompat(key, clazz)
}

// bundleOf stores a List as Serializable, so lists are read back with get()
@Suppress("DEPRECATION")
fun <T> Bundle.getParcelableListCompat(key: String, clazz: Class<T>): List<T>? =
    (get(key) as? List<*>)?.filterIsInstance(clazz)
