// Stand-in for a gallery library (not served): the system picker.
package gallery

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import galleryconfig.GalleryConfig

class GalleryPicker {

    fun pick(activity: FragmentActivity?, config: GalleryConfig, callback: (List<String>) -> Unit) {
        val registry = activity?.activityResultRegistry ?: return
        registry.register("GalleryPicker", ActivityResultContracts.GetMultipleContents()) { uris ->
            callback(uris.take(config.maxSelectCount).map { it.toString() })
        }.launch("image/*")
    }
}
