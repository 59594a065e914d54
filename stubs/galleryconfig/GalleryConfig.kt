// Stand-in for a gallery library's settings (not served).
package galleryconfig

class GalleryConfig(val maxSelectCount: Int)
