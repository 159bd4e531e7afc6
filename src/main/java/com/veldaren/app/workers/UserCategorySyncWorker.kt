/*
 * Sends a chosen user category to the server in the background and, once the server accepts it,
 * stores it on the local profile and reports it as a user attribute. The enqueue helper passes the
 * category through the work input as its enum constant's name. doWork reads that name back, turns
 * it into a request and maps the API result onto a WorkManager result. The repository is built
 * lazily on first use, and the local write and report happen only after a successful response.
 */
package com.veldaren.app.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.analytics.UserAttributeReporter
import app.auth.UserCategoryRepository
import app.calllog.FirebaseLogUtils
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import api.ApiResult
import com.veldaren.app.ui.auth.usercategory.model.UserCategoryRequest
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserCategorySyncWorker(val appContext: Context, workerParameters: WorkerParameters) : CoroutineWorker(appContext, workerParameters) {

    companion object {
        /**
         * Each call schedules a separate one-time request that starts only when a network
         * connection is available, so several calls can each reach the server.
         */
        fun enqueue(appContext: Context, userCategory: UserCategoryRequest.UserCategory){
            val syncWorker = OneTimeWorkRequestBuilder<UserCategorySyncWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf(USER_CATEGORY_KEY to userCategory.name))
                .build()
            WorkManager.getInstance(appContext).enqueue(syncWorker)
        }

        private const val USER_CATEGORY_KEY = "userCategory"
    }

    private val userCategoryRepository: UserCategoryRepository by lazy(UserCategoryRepositoryFactory)

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            // A missing key or a name that is not a constant makes doWork throw, and WorkManager
            // then treats the work as failed.
            val selectedUserCategory = inputData.getString(USER_CATEGORY_KEY) ?: throw Exception("Invalid User Category Selected.")
            val userCategoryRequest = UserCategoryRequest(UserCategoryRequest.UserCategory.valueOf(selectedUserCategory))

            // Only Success changes local state, and every other result ends as a failure with no
            // retry.
            when (val response = userCategoryRepository.updateUserCategory(userCategoryRequest)) {
                is ApiResult.Success -> {
                    val profileRealm = ProfileRealm.realm
                    profileRealm.executeTransaction { realm ->
                        realm.setUserCategoryInTransaction(selectedUserCategory)
                    }
                    profileRealm.close()
                    UserAttributeReporter.sendUserCategory(appContext, selectedUserCategory)
                    Result.success()
                }

                else -> {
                    FirebaseLogUtils.logError(response)
                    Result.failure()
                }
            }
        }


    /**
     * Must run inside a Realm transaction, because it modifies the profile object it gets or
     * creates.
     */
    private fun Realm.setUserCategoryInTransaction(userCategory: String) {
        val profile = this.getOrCreateUserProfile()
        profile.userCategory = userCategory
    }

    /**
     * Passed to lazy as the initializer, so the repository is created at most once per worker
     * instance.
     */
    private object UserCategoryRepositoryFactory : Function0<UserCategoryRepository> {
        override fun invoke(): UserCategoryRepository {
            return UserCategoryRepository()
        }
    }
}
