package app.profilephoto

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.network.FilePartFactory
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.AppJoins
import com.norrovan.testing.idleUntil
import dashboard.ProfilePhotoUploadRepo
import dashboard.ProfilePictureApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.LoginRoutes
import java.io.File

/**
 * B.7: change, then remove, my profile photo, through the repository, the session store and Retrofit
 * with the AuthInterceptor as AppComponent joins them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfilePhotoOptionsViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(LoginRoutes))

    @Test
    fun aChosenPhotoIsUploadedAndKeptThenRemoved() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val app = AppJoins(servers.server.baseUrl).signIn()
        val store = app.session
        val vm = ProfilePhotoOptionsViewModel(ProfilePhotoUploadRepo(store, app.service(ProfilePictureApi::class.java), FilePartFactory()),
            store, store, ProfileImageCache(context))
        val photo = File(context.cacheDir, "appProfileQa.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        val url = "file://" + photo.path
        val server = LoginRoutes.accounts.first().participant
        assertTrue("no photo to remove", vm.hasParticipantName() != true)

        vm.updateProfilePhoto(url, url)
        assertTrue("uploaded", idleUntil { vm.updateState.value is ProfilePhotoState.UploadedState })
        val stored = server["profilePictureLocation"] as String
        assertTrue(stored, stored.startsWith(servers.server.baseUrl + "files/profile/rp-1001-"))
        assertEquals(listOf(stored, 4), store.getRegParticipant()!!.let { listOf(it.profileImageUrl, it.uiVersion) })
        assertEquals(true, vm.hasParticipantName())

        vm.deleteProfilePhoto()
        assertTrue("removed", idleUntil { vm.deleteState.value == UploadState.Finished })
        assertNull(server["profilePictureLocation"])
        assertEquals(listOf(null, 5), store.getRegParticipant()!!.let { listOf(it.profileImageUrl, it.uiVersion) })
        assertTrue("no photo to remove", vm.hasParticipantName() != true)
    }
}
