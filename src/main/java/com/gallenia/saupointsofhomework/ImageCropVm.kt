/*
 * A view model that adds nothing to MYBaseViewModel's defaults.
 */
package com.gallenia.saupointsofhomework

import android.app.Application
import com.gallenia.saupointsofhomework.base.MYBaseViewModel

class ImageCropVm(app: Application) : MYBaseViewModel(app)
