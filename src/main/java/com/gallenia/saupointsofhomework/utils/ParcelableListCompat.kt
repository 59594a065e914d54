package com.gallenia.saupointsofhomework.utils

import android.os.Bundle

/** the list stored under [key] (bundleOf keeps a List as Serializable), with the items of [clazz] */
@Suppress("DEPRECATION")
fun <T> Bundle.getParcelableListCompat(key: String, clazz: Class<T>): List<T>? =
    (get(key) as? List<*>)?.filterIsInstance(clazz)
