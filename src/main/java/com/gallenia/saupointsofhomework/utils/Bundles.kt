package com.gallenia.saupointsofhomework.utils

import android.os.Bundle

// bundleOf stores a List as Serializable, so lists are read back with get()
@Suppress("DEPRECATION")
fun <T> Bundle.getParcelableListCompat(key: String, clazz: Class<T>): List<T>? =
    (get(key) as? List<*>)?.filterIsInstance(clazz)
