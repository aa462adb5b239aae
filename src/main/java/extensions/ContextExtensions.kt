package extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings

/** The app's label, as the launcher shows it. */
val Context.appName: String
    get() = applicationInfo.loadLabel(packageManager).toString()

/** Vibrates once for [millis] milliseconds. */
fun Context.vibrateDevice(millis: Long) {
    val vibrator = getSystemService(Vibrator::class.java) ?: return
    vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
}

/** Opens the system settings page of this app, where its permissions are granted. */
fun Context.openAppSettings() {
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
