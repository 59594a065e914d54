/*
 * Adds no members to MYBaseViewModel; it only gives the screen a distinct view model type.
 */
package com.gallenia.saupointsofhomework.main.fragment.ruler

import android.app.Application
import com.gallenia.saupointsofhomework.base.MYBaseViewModel

class RulerMeasureViewModel(app: Application) : MYBaseViewModel(app)
