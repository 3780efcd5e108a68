/*
 * Stands in for the photo picker library (file facade PictureSelectorKt): the system camera and
 * gallery are started for a result, and the picked images are read back from the result intent as
 * file paths.
 */
package com.dorronor.shbstaff.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import java.io.File

/** JPEG quality for a camera thumbnail saved by [getSelectedPaths]. */
private var jpegQuality = 100

/** Takes a photo with the system camera; the result comes back under [requestCode]. */
fun openCameraActivity(activity: Activity, requestCode: Int, quality: Int) {
    jpegQuality = quality
    activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode)
}

/** Picks images with the system picker (several when [maxCount] > 1); the result comes back under [requestCode]. */
fun selectPhotoActivity(activity: Activity, requestCode: Int, maxCount: Int, quality: Int) {
    jpegQuality = quality
    val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
    activity.startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1), requestCode)
}

/**
 * The files of a camera or picker result, empty unless [resultCode] is RESULT_OK: file Uris as they
 * are, other Uris copied into the cache, and a camera thumbnail ("data" extra) saved there as JPEG.
 */
fun getSelectedPaths(data: Intent?, resultCode: Int): List<String> {
    if (resultCode != Activity.RESULT_OK || data == null) return emptyList()
    val uris = mutableListOf<Uri>()
    data.clipData?.let { clip -> for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) } }
    if (uris.isEmpty()) data.data?.let { uris.add(it) }
    if (uris.isNotEmpty()) return uris.map { uri ->
        if (uri.scheme == null || uri.scheme == "file") uri.path!!
        else cacheFile().also { file ->
            Utils.getApp().contentResolver.openInputStream(uri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        }.path
    }
    val bitmap = data.extras?.get("data") as? Bitmap ?: return emptyList()
    val file = cacheFile()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, it) }
    return listOf(file.path)
}

private fun cacheFile() = File(Utils.getApp().cacheDir, "picked_${System.nanoTime()}.jpg")
