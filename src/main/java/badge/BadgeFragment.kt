/*
 * Shows the registered participant's badge: their name and company, plus a QR code built from
 * their badge data. The QR bitmap is encoded once into a JPEG in the app cache and reused from
 * there on later visits. A spinner shows until the image is ready, and a localized error text
 * replaces it when the file is missing or any step throws. The back button on the toolbar pops the
 * screen.
 */
package badge

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norrovan.core.platformutils.viewbinding.viewBinding
import com.norrovan.databinding.FragmentBadgeBinding
import activityselection.HiltFragment
import app.analytics.ScreenAnalytics
import app.session2.SessionManager
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.google.zxing.BarcodeFormat
import com.jakewharton.rxbinding4.view.clicks
import com.journeyapps.barcodescanner.BarcodeEncoder
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import staticdata.UiCopyKey
import text.utils.pxToDp

@AndroidEntryPoint
class BadgeFragment : HiltFragment(R.layout.fragment_badge, 3) {

    companion object {

        /**
         * Lives in the companion, so it takes the fragment explicitly to reach its
         * uiCopiesProvider; it hides the spinner and shows the badge-generation error copy.
         */
        private fun showErrorMessage(instance:BadgeFragment,binding:FragmentBadgeBinding){
                binding.run {
                    pBadge.hide()
                    tvErrorMessage.show()
                    tvErrorMessage.text = instance.uiCopiesProvider.getCopy(BadgeCopyKey.BADGE_GENERATION_ERROR)
                }
        }
    }

    @Inject
    lateinit var dataStore: SessionManager

    private val binding: FragmentBadgeBinding by viewBinding(FragmentBadgeBinding::bind)

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // throttleFirst lets the first tap through and drops taps within the next 500 ms, so a
        // double tap triggers one back press.
        binding.tbBack
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            .addTo(disposables)

        binding.pBadge.apply {
            show()
        }

        // Throws if the session has no registered participant, failing view creation before
        // anything below runs.
        val ptKey = requireNotNull(dataStore.getRegParticipant())

        fun getQRImage(key: String): Bitmap {

            val barcodeEncoder = BarcodeEncoder()
            // Passing the same value for width and height keeps the QR code square.
            val size = pxToDp(800)
            val bitmap = barcodeEncoder.encodeBitmap(key, BarcodeFormat.QR_CODE, size, size)

            return bitmap
        }

        ptKey.run {
            this@BadgeFragment.lifecycleScope.launch {
                try {
                    // Encoding and disk writes run on the IO dispatcher; code after withContext
                    // resumes on lifecycleScope's main thread, where the views are touched.
                    val file = withContext(Dispatchers.IO) {
                        val file = File(requireContext().cacheDir, "appProfileQa.jpg")
                        // An existing file is shown as is, without encoding again.
                        if (!file.exists()) {
                            val bitmap: Bitmap = getQRImage(this@run.ptBadgeQRData)
                            val stream = BufferedOutputStream(FileOutputStream(file))
                            // Quality 100 is the highest JPEG setting, keeping the QR edges as
                            // sharp as the format allows.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            stream.close()
                        }
                        file
                    }

                    binding.pBadge.hide()
                    // Existence is checked again because the write above can leave no file behind.
                    if (file.exists()) {
                        binding.ivBadge.show()
                        binding.ivBadge.setImageURI(Uri.fromFile(file))
                    } else {
                        binding.ivBadge.hide()
                        showErrorMessage(this@BadgeFragment,binding)
                    }
                } catch (e: Exception) {
                    showErrorMessage(this@BadgeFragment,binding)
                }
            }
        }

        binding.run {
            tvBadgeTitle.text = uiCopiesProvider.getCopy(UiCopyKey.BADGE_REG_ACTION_TITLE)
            // Interpolating a null first or last name prints the word "null".
            tvName.text = "${ptKey.firstName} ${ptKey.lastName}"
            tvCompany.text = ptKey.company
        }
    }

}
