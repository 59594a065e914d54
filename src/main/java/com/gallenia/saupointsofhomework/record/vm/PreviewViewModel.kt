/*
 * Adds no members to MYBaseViewModel; it only gives the screen a distinct view model type.
 */
package com.gallenia.saupointsofhomework.record.vm

import android.app.Application
import com.gallenia.saupointsofhomework.base.MYBaseViewModel

class PreviewViewModel(app: Application) : MYBaseViewModel(app)
