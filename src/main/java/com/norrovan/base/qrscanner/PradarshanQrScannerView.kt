/*
 * Shows either a camera barcode scanner or a permission request panel. Construction inflates the
 * layout, places the scan line from a styled attribute and hides both panels. init then registers
 * a lifecycle observer. On each resume it picks the panel from the camera permission and starts
 * scanning if the caller allows. A decoded non-blank text goes to the ScanResultHandler passed to
 * init, and a pause stops the camera and switches the torch off.
 */
package com.norrovan.base.qrscanner

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import beyondordinary.events.mobile.possible.R
import com.journeyapps.barcodescanner.BarcodeCallback
import databinding.PradarshanQrScannerBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import permission.PermissionGate
import scanner.ScanResultHandler

@SuppressLint("Recycle")
class PradarshanQrScannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        const val INITIAL_ID = 0
    }

    /**
     * Mirrors the last torch state sent to the barcode view; stopScanning resets it to false
     * before switching the hardware torch off, so flag and torch agree after a pause.
     */
    var torchOn = false
    val binding: PradarshanQrScannerBinding
    /**
     * Set as the first step of construction, so the checks in startScanning, stopScanning and the
     * listener setter pass on any built instance.
     */
    private var initialized = false
    @JvmField
    var listener: PradarshanQrScannerListener? = null
    private var errorHandler: ScanResultHandler? = null
    /**
     * Must be assigned before the lifecycle owner first resumes after init, since onResume reads
     * it and an unset lateinit property throws.
     */
    lateinit var permissionHelper: PermissionGate

    init {
        initialized = true
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_pradarshan_qr_scanner_view, this, false)
        addView(view)
        binding = PradarshanQrScannerBinding.bind(view)
        // Attributes are read by index: 0 is whether the flash button may appear (default false),
        // 1 is the scan line position (default 0).
        val attribute = context.obtainStyledAttributes(attrs, R.styleable.PradarshanQrScannerView, 0, 0)
        val flashButtonEnabled = attribute.getBoolean(0, false)
        val scanLinePosition = attribute.getInt(1, INITIAL_ID)

        // Scan line: 0 anchored at the top guideline, 1 centered, 2 anchored at the bottom guideline
        val constraintSet = ConstraintSet().apply {
            clone(binding.clQRScanner)
            // Any position other than 0, 1 or 2 leaves the cloned constraints untouched, so the
            // scan line keeps its layout-defined placement.
            when (scanLinePosition) {
                0 -> {
                    connect(binding.vScanner.id, ConstraintSet.TOP, binding.guideline3.id, ConstraintSet.TOP)
                    clear(binding.vScanner.id, ConstraintSet.BOTTOM)
                }
                1 -> {
                    connect(binding.vScanner.id, ConstraintSet.TOP, binding.clQRScanner.id, ConstraintSet.TOP)
                    connect(binding.vScanner.id, ConstraintSet.BOTTOM, binding.clQRScanner.id, ConstraintSet.BOTTOM)
                }
                2 -> {
                    connect(binding.vScanner.id, ConstraintSet.BOTTOM, binding.guideline4.id, ConstraintSet.BOTTOM)
                    clear(binding.vScanner.id, ConstraintSet.TOP)
                }
            }
            applyTo(binding.clQRScanner)
        }
        binding.apply {
            // Both panels start hidden; the first onResume after init shows exactly one of them.
            clQRScanner.hide()
            clRequestPermission.hide()
            // The flash icon needs both the device's flash feature and the attribute; either one
            // missing hides it.
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && flashButtonEnabled)
                ivFlashLight.show()
            else
                ivFlashLight.hide()
        }
    }

    // Shows the scanner or the permission request on resume, and stops scanning on pause
    fun init(
        lifecycleOwner: LifecycleOwner,
        errorHandler: ScanResultHandler,
        shouldStartScanning: () -> Boolean,
        shouldStopScanning: () -> Boolean
    ) {
        this.errorHandler = errorHandler
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                stopScanning()
                updateTint()
            }

            override fun onResume(owner: LifecycleOwner) {
                // Permission is rechecked on every resume, so granting it in settings and
                // returning switches the view to the scanner.
                if (permissionHelper.isPermissionGranted("android.permission.CAMERA")) {
                    binding.clQRScanner.show()
                    binding.clRequestPermission.hide()
                    // The predicates let the caller veto starting or stopping; when one returns
                    // false the panels still switch but the camera state is left as it was.
                    if (shouldStartScanning()) {
                        binding.bvScanner.resume()
                        startScanning()
                    }
                } else {
                    binding.clQRScanner.hide()
                    binding.clRequestPermission.show()
                    if (shouldStopScanning()) {
                        binding.bvScanner.pause()
                        stopScanning()
                    }
                }
            }
        })
    }

    fun startScanning() {
        if (initialized) {
            binding.apply {
                bvScanner.resume()
                // Local callback, separate from the listener property; a null result or blank text
                // is dropped without notifying anything.
                val listener = BarcodeCallback { result ->
                    result?.let {
                        val rawText = result.text
                        if (!rawText.isNullOrBlank())
                            errorHandler?.onScanResult(rawText)
                    }
                }
                // decodeSingle delivers one barcode and then stops decoding, so another scan needs
                // startScanning to be called again.
                bvScanner.decodeSingle(listener)
            }
        } else {
            throw IllegalStateException("Qr scanner not initialized")
        }
    }

    fun stopScanning() {
        if (initialized) {
            binding.bvScanner.pause()
            torchOn = false
            binding.bvScanner.setTorch(torchOn)
            updateTint()
        } else {
            throw IllegalStateException("Qr scanner not initialized")
        }
    }

    fun updateTint() {
        binding.ivFlashLight.backgroundTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                R.color.grey_60,
                null
            )
        )
        binding.ivFlashLight.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    fun setPradarshanQrScannerListener(listener: PradarshanQrScannerListener) {
        if (initialized) {
            this.listener = listener
        } else {
            throw IllegalStateException("Qr scanner not initialized")
        }
    }

    /**
     * Callbacks for a scanned text and for a scan error message, held in the listener property.
     */
    interface PradarshanQrScannerListener {
        fun onPradarshanQrScanned(scanResult: String)
        fun onPradarshanQRScanError(error: String)
    }
}
