/*
 * Reads a content Uri or a file fully into memory in 1024-byte chunks and encodes the bytes as
 * single-line Base64. The Uri version gets its ContentResolver from the Application held by Koin.
 */
package com.gallenia.saupointsofhomework.utils

import android.app.Application
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

/**
 * Returns null when the resolver gives no stream. The whole content is held in memory before
 * encoding.
 */
fun Uri.uriToBase64(): String? {
    // The Application is fetched from Koin, so Koin must be started before this is called.
    val app: Application = org.koin.java.KoinJavaComponent.inject<Application>(Application::class.java).value
    var resultBase64: String? = null
    app.contentResolver.openInputStream(this)?.use {
        val outStream = ByteArrayOutputStream()
        // The buffer only limits each read: 3000 bytes arrive in reads of 1024, 1024 and 952
        // before read returns -1.
        val b = ByteArray(1024)
        var nRead: Int
        // read returns -1 at end of stream; a zero-length read writes nothing and the loop
        // continues.
        while (it.read(b).also { nRead = it } > -1) {
            outStream.write(b, 0, nRead)
        }
        outStream.flush()
        // NO_WRAP gives one line with no line breaks.
        resultBase64 = Base64.encodeToString(outStream.toByteArray(), Base64.NO_WRAP)
    }

    return resultBase64
}

/**
 * Uses the same loop and encoding as uriToBase64 but reads straight from the file, so no Koin or
 * resolver is needed.
 */
fun File.fileToBase64(): String? {
    var resultBase64: String? = null
    // Unlike the Uri variant, a missing file throws here instead of returning null.
    FileInputStream(this).use { fis ->
        val outStream = ByteArrayOutputStream()
        val b = ByteArray(1024)
        var nRead: Int
        while (fis.read(b).also { nRead = it } > -1) {
            outStream.write(b, 0, nRead)
        }
        outStream.flush()
        resultBase64 = Base64.encodeToString(outStream.toByteArray(), Base64.NO_WRAP)
    }
    return resultBase64
}
