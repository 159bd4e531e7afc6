package app.auth2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.ApiResult
import app.auth.UserCategoryRepository
import backend.signIn
import backend.startBackend
import com.veldaren.app.ui.auth.usercategory.model.UserCategoryRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UsernameProfileAndCategoryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun takenNameIsRefusedAndFreeNameIsSavedWithCategory() {
        server.registerUser("+1", 2025550100, username = "taken_name")
        val userId = server.signIn(app, "+1", 2025550111)
        val availability = UsernameAvailabilityRepository()

        assertFalse((availability.checkUserNameAvailability("Taken_Name", app) as ApiResult.Success).data!!.isAvailable)
        assertTrue((availability.checkUserNameAvailability("fresh_name", app) as ApiResult.Success).data!!.isAvailable)
        assertEquals(412, (UserProfileRepository().updateUserDocument("Asha", "taken_name", app) as ApiResult.Error).statusCode)
        assertTrue((UserProfileRepository().updateUserDocument("Asha", "fresh_name", app) as ApiResult.Success).data)
        assertEquals("fresh_name", server.user(userId)!!.username)

        val category = runBlocking { UserCategoryRepository().updateUserCategory(UserCategoryRequest(UserCategoryRequest.UserCategory.CREATOR)) }
        assertTrue(category is ApiResult.Success)
        assertEquals("CREATOR", server.user(userId)!!.category)
    }
}
