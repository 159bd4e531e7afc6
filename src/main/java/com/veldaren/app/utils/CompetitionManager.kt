/*
 * Reads competition setups stored as JSON in Firebase Remote Config and submits a user's entry to
 * the backend. Remote config values are parsed with Gson into the Keep-annotated data classes, and
 * a competition counts only while its endTime lies ahead of the device clock. The video map lets
 * callers find the running competition a video belongs to. Entry reads the user id from Realm,
 * then sends one blocking API call and reports whether it succeeded.
 */
package com.veldaren.app.utils

import androidx.annotation.Keep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.networking.CompetitionEntriesModel
import app.calllog.FirebaseLogUtils
import app.background.ApiClientFactory
import app.contacts2.getOrCreateUserProfile
import com.google.firebase.database.Exclude
import app.data.realm.ProfileRealm
object CompetitionManager {

  enum class ScreenType {
    FORM,
    IMAGE
  }

  enum class FormFieldType {
    PHONE,
    EMAIL,
    SINGLELINETEXT,
    MULTILINETEXT
  }

  /**
   * Fields default so that absent JSON keys keep them; a missing endTime stays -1 and the
   * competition is treated as ended.
   */
  @Keep
  data class CompetitionDetails(
    var cardImage: String? = null,
    var heading: String? = null,
    var subHeading: String? = null,
    var endTime: Long = -1,
    var cta: CompetitionCta? = null,
    var competitionScreen: List<GeneralScreenDetails> = listOf(),
    var videos: List<GeneralId> = listOf(),
    var completionScreen: List<GeneralScreenDetails> = listOf(),
    var variant: String? = null
  )

  @Keep data class GeneralId(var id: String)

  @Keep
  data class CompetitionCta(
    var ctaText: String? = null,
    var ctaButtonColor: CompetitionButtonDetails? = null
  )

  @Keep
  data class CompetitionButtonDetails(
    var text: String? = null,
    var background: String? = null
  )

  @Keep
  data class GeneralScreenDetails(
    var type: String? = null,
    var src: String? = null,
    var action: String? = null,
    var link: String? = null,
    var fields: List<CompetitionFormDetails>? = null
  )

  /**
   * The value field holds the user's input; Exclude keeps Firebase Database mapping from writing
   * it.
   */
  @Keep
  data class CompetitionFormDetails(
    var type: String? = null,
    var name: String? = null,
    var hint: String? = null,
    var isMandatory: Boolean = true,
    @field:Exclude var value: String? = null
  )

  // Returns the competition stored in remote config under this id, unless it has already ended.
  fun fetchCompetition(competitionId: String): CompetitionDetails? {
    val competitionList =
      FirebaseRemoteConfig.getInstance().getString(competitionId).takeIf { it.isNotEmpty() }
    if (competitionList != null) {
      val competitionDetails = Gson().fromJson(competitionList, CompetitionDetails::class.java)
      // Strict comparison, so a competition whose endTime equals the current millisecond is
      // already ended.
      if (competitionDetails.endTime > System.currentTimeMillis()) {
        return competitionDetails
      }
    }
    return null
  }

  // Maps each video id of every running competition to the id of that competition.
  fun getVideoCompetitionMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()

    val competitionList =
      FirebaseRemoteConfig.getInstance().getString("competition_list").takeIf { it.isNotEmpty() }
    if (competitionList != null) {
      // The list key holds a JSON array of objects with an id, each naming another remote config
      // key.
      val competitionDetails = Gson().fromJson(competitionList, Array<GeneralId>::class.java)
      for (c in competitionDetails) {
        val id = c.id
        FirebaseRemoteConfig.getInstance().getString(id).takeIf { it.isNotEmpty() }?.let {
          val competitionItem = Gson().fromJson(it, CompetitionDetails::class.java)
          if (System.currentTimeMillis() < competitionItem.endTime) {
            for (video in competitionItem.videos) {
              // If two running competitions list the same video, the one later in the list wins.
              map[video.id] = id
            }
          }
        }
      }
    }

    return map
  }

  /**
   * The request runs synchronously on the calling thread; returns true only on a successful HTTP
   * response.
   */
  fun participateInCompetition(
    reactionMongoId: String,
    competitionId: String,
    remarks: Map<String, String>?
  ): Boolean {
    val realm = ProfileRealm.realm
    // The id is copied out before the Realm closes.
    val userId = realm.getOrCreateUserProfile().mongodbObjectId
    realm.close()
    var isSuccessful = false
    if (userId == null) {
      return false
    }
    try {
      val apiInterface = ApiClientFactory.createApi()
      // A null API client leaves the result false without a request.
      if (apiInterface != null) {
        val response =
          apiInterface
            .participate(
              CompetitionEntriesModel(competitionId, reactionMongoId, userId, remarks)
            )
            .execute()
        FirebaseLogUtils.logApiError(response)
        isSuccessful = response.isSuccessful
      }
    } catch (e: Exception) {
      e.printStackTrace()
      FirebaseCrashlytics.getInstance().recordException(e)
    }
    return isSuccessful
  }
}
