// Stand-in for a gallery library (not served): the system picker.
package gallery

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import galleryconfig.GalleryConfig

class GalleryPicker {

    fun pick(activity: FragmentActivity?, config: GalleryConfig, callback: (List<String>) -> Unit) {
        val registry = activity?.activityResultRegistry ?: return
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = registry.register("GalleryPicker#" + nextKey++, ActivityResultContracts.GetMultipleContents()) { uris ->
            launcher.unregister()
            callback(uris.take(config.maxSelectCount).map { it.toString() })
        }
        launcher.launch("image/*")
    }

    companion object {
        private var nextKey = 0
    }
}
