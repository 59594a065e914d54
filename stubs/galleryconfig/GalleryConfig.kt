// Stand-in for a gallery library's settings (galleryconfig.GalleryConfig, not served).
package galleryconfig

class GalleryConfig(val maxSelectCount: Int)
