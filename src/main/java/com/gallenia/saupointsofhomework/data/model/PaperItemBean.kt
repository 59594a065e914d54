/*
 * A named choice with an observable selection flag that bound views can follow.
 */
package com.gallenia.saupointsofhomework.data.model

import androidx.databinding.ObservableBoolean

class PaperItemBean(val name: String, val mSelect: ObservableBoolean)
