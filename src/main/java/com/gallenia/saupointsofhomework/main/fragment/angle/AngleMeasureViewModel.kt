/*
 * A view model that adds nothing to MYBaseViewModel's defaults.
 */
package com.gallenia.saupointsofhomework.main.fragment.angle

import android.app.Application
import com.gallenia.saupointsofhomework.base.MYBaseViewModel

class AngleMeasureViewModel(app: Application) : MYBaseViewModel(app)
