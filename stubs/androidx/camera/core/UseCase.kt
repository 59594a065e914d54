// Stand-in for androidx.camera.core.UseCase (CameraX needs a device; not served).
package androidx.camera.core

abstract class UseCase
