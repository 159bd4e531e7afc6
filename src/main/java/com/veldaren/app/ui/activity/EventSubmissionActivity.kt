/*
 * Lets the user caption a saved doodle and submit it to an event. The launch intent names a
 * SavedDoodles row and an event id, and the row's local media is previewed. The submit button
 * saves the caption to Realm and uploads the media file to Firebase Storage, with caption, call
 * and profile ids as custom metadata. The upload result goes to onUploadComplete, which reports a
 * success to CleverTap and finishes; a cancel finishes through closeActivity. showUploadProgress
 * and hideUploadProgress swap the submit button between its label and a spinner. Realm instances
 * for contacts and profile data are taken at construction and closed in onDestroy.
 */
package com.veldaren.app.ui.activity

import app.analytics.ClevertapEventsManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.UploadTask
import com.veldaren.app.R
import com.veldaren.app.data.db.SavedDoodles
import com.veldaren.app.ui.views.RoundedCornersTextView
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.utils.setStatusBarColorAdaptive
import com.veldaren.app.utils.setViewVisibility
import com.squareup.picasso.Picasso

import io.realm.Realm
import java.io.File
import app.contacts2.getOrCreateProfileProvider
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm

class EventSubmissionActivity : AbstractQActivity() {
    private val realm = ContactsRealm.realm
    private val profileRealm = ProfileRealm.realm
    /**
     * Set once in onCreate from the id extra. It stays null when no row matches, for example with
     * the -1 default when the extra is absent. In that case no preview loads, and a submit runs an
     * empty transaction and uploads nothing.
     */
    private var savedDoodles: SavedDoodles? = null
    /**
     * Button text saved by showUploadProgress so that hideUploadProgress can put it back; it is
     * null until the first upload starts.
     */
    private var submitLabel: CharSequence? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val savedDoodleId = intent.getLongExtra("savedDoodleId", -1)
        val eventId = intent?.getStringExtra("eventId")

        val bgColor = Color.parseColor("#1a1f24")
        window.navigationBarColor = bgColor
        setStatusBarColorAdaptive(this, bgColor)

        setContentView(R.layout.activity_event_submission)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        
        // The handler reads savedDoodles at click time, so the row lookup further down, which
        // finishes before any click can arrive, has already filled it in.
        findViewById<RoundedCornersTextView>(R.id.btnSubmit).setOnClickListener {
            val etCaption = findViewById<EditText>(R.id.etCaption)
            val captionText = etCaption?.editableText?.toString()

            // A separate ContactsRealm instance is taken for this write and closed right after the
            // transaction.
            val captionRealm = ContactsRealm.realm
            captionRealm.executeTransaction {
                savedDoodles?.caption = captionText
            }
            captionRealm.close()

            savedDoodles?.localMediaUri?.let { uriString ->
                val uri = Uri.parse(uriString)
                if (uri != null) {
                    showUploadProgress()
                    // Only the last path segment is kept: a path ending in /doodles/clip.mp4
                    // uploads to eventId/clip.mp4, and a null eventId puts the literal text null
                    // in the prefix.
                    val fileName = File(uri.path).name
                    // Creates the user profile if none exists; its ids supply the Firebase Id and
                    // Mongo Id metadata.
                    val userProfile = profileRealm.getOrCreateUserProfile()

                    val firebaseStorage = FirebaseStorage.getInstance().reference
                    // A missing caption or call id is stored as an empty string in the metadata.
                    val uploadTask = firebaseStorage.child("$eventId/$fileName").putFile(
                        uri, StorageMetadata.Builder()
                            .setCustomMetadata("Caption", captionText ?: "")
                            .setCustomMetadata("Call Id", savedDoodles?.callId ?: "")
                            .setCustomMetadata("Firebase Id", profileRealm.getOrCreateProfileProvider(1, userProfile).providerUserId)
                            .setCustomMetadata("Mongo Id", userProfile.mongodbObjectId)
                            .build()
                    )
                    // Success finishes the screen; a failure leaves it open. Cancellation finishes
                    // it too.
                    uploadTask.addOnCompleteListener { task -> onUploadComplete(captionText, eventId, task) }
                        .addOnCanceledListener { closeActivity(this) }
                }
            }
        }
        
        // Looks the row up on the activity's own ContactsRealm; anything that is not a
        // SavedDoodles leaves the field null.
        realm.where(SavedDoodles::class.java).equalTo("id", savedDoodleId).findFirst()?.let {
            savedDoodles = it as? SavedDoodles
        }
        Log.d("EventSubmissionActivity", "onCreate: $savedDoodleId")
        Log.d("EventSubmissionActivity", "onCreate: ${savedDoodles?.localMediaUri}")

        // The preview loads only when the row has a local media URI.
        savedDoodles?.localMediaUri?.let { Uri.parse(it) }?.let { uri ->
            loadPreview(uri)
        }

        // Focus moves to the caption field once the preview has been requested.
        findViewById<EditText>(R.id.etCaption).requestFocus()
    }

    private fun loadPreview(uri: Uri) {
        Picasso.get()
            .load(uri)
            .into(findViewById<RoundedCornersView>(R.id.ivPreview))
    }

    /**
     * The cancel listener passes this activity, so this call finishes the current screen.
     */
    private fun closeActivity(submit: EventSubmissionActivity) {
        submit.finish()
    }

    /**
     * The analytics event is pushed only on success, which finishes the activity. A failure is
     * logged and shown, and the screen stays open so the entry can be submitted again.
     */
    private fun onUploadComplete(captionText: String?, eventId: String?, task: Task<UploadTask.TaskSnapshot>) {
        if (task.isSuccessful) {
            val result = task.result
            // The URL sent with the event is the string form of the uploaded object's storage
            // reference; a null result gives the text null.
            val shareMediaUrl = "${result?.storage}"

            ClevertapEventsManager.pushCustomEvent(
                this, "Event Entry Submitted", mapOf("Caption" to (captionText ?: ""), "URL" to shareMediaUrl, "Call Id" to (this.savedDoodles?.callId ?: ""), "Event Id" to (eventId ?: ""))
            )
            finish()
        } else {
            Log.e("EventSubmissionActivity", "onUploadComplete: upload failed", task.exception)
            Toast.makeText(this, "Upload failed. Please try again.", Toast.LENGTH_LONG).show()
            hideUploadProgress()
        }
    }

    /**
     * Reverses showUploadProgress: it restores the saved label, re-enables clicks and hides the
     * spinner. It relies on showUploadProgress having run first to fill submitLabel.
     */
    private fun hideUploadProgress() {
        findViewById<RoundedCornersTextView>(R.id.btnSubmit).text = submitLabel
        findViewById<RoundedCornersTextView>(R.id.btnSubmit).isClickable = true
        findViewById<ProgressBar>(R.id.pb_submit).setViewVisibility(false)
    }

    /**
     * Stores the label before blanking it, and makes the button unclickable so it ignores taps
     * while the upload runs.
     */
    private fun showUploadProgress() {
        submitLabel = findViewById<RoundedCornersTextView>(R.id.btnSubmit).text
        findViewById<RoundedCornersTextView>(R.id.btnSubmit).text = ""
        findViewById<RoundedCornersTextView>(R.id.btnSubmit).isClickable = false
        findViewById<ProgressBar>(R.id.pb_submit).setViewVisibility(true)
    }

    /**
     * Returns the same instance that onDestroy closes, so it can be used only while the activity
     * is alive.
     */
    fun getProfileRealm(): Realm {
        return profileRealm
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
        profileRealm.close()
    }
}
