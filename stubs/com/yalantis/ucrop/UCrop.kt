// Stand-in for UCrop (not served): reads the crop output URI.
package com.yalantis.ucrop

import android.content.Intent
import android.net.Uri

class UCrop {
    companion object {
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri")
    }
}
