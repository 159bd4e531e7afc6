/*
 * Shows one call's details in an expanding bottom sheet, where the user can add, edit or delete
 * the call's note, play its recordings and delete the call. The call id goes into the fragment
 * arguments through newInstance and is read back in onCreateView. onViewCreated then looks the
 * call up in the calls Realm, fills the labels and sets the click listeners. The note panel is a
 * small state machine held in noteMode: setNoteMode switches the views between a saved note (7),
 * the editor (8) and no note (9), and the note click handlers move between these states. Deleting
 * the call is confirmed in a dialog, may first request the write call log permission through the
 * host activity, and then runs on an IO coroutine with a kept application context.
 */
package app.call.invite

import app.calllog.findRawContact
import app.calllog.formatCallLabel
import app.calllog.hasDeclaredPermissions
import app.calllog.hasPermission
import app.calllog.hasPermissions
import app.calllog.hasSimSubscriptions
import app.calllog.joinColumns
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClevertapEventsManager
import app.analytics.ContactAction
import app.background.CustomAlertDialog
import app.calllog.CallLogUtils
import app.calllog.querySyncedCallLogs
import app.contacts2.filterByFormattedNumber
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import callbacks.PermissionCallbackHost
import callbacks.PermissionResultCallback
import app.ui.adapters.PlaybackAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallLogs.CallType
import com.veldaren.app.data.db.CallNotes
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.toTitleCase
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CallDetailsBottomSheet : BottomSheetDialogFragment() {
    /**
     * Stays -1 until onCreateView reads "call_id" from the arguments. The call lookup, the note
     * save and the note delete all query by this id, so it must be set before the view is built.
     */
    private var callId: Long = -1

    /**
     * Set in onDialogShow once the dialog's sheet container exists. It stays null if that view is
     * not found.
     */
    private var behavior: BottomSheetBehavior<View>? = null
    /**
     * Created in onViewCreated only when the recordings list exists. onDeleteCallClick uses it to
     * pause playback before the confirm dialog appears.
     */
    private var recordingsAdapter: PlaybackAdapter? = null

    /**
     * Realm handles taken when the fragment object is built and closed in onDestroy. The calls
     * Realm serves the call, notes and recordings; the contacts Realm serves the name,
     * saved-number and SIM lookups.
     */
    private val realm = CallsRealm.realm
    private val contactsRealm = ContactsRealm.realm
    private val miscRealm = AuxiliaryRealm.realm

    /**
     * Starts at 9, so the first tap on the add layout opens the editor. Only setNoteMode writes
     * it.
     */
    private var noteMode: Int = 9  /// Uses the mode codes of setNoteMode()

    /**
     * Application context saved when a delete is confirmed. deleteCallInBackground then still has
     * a context if the permission callback arrives after the fragment has detached.
     */
    private var deleteContext: Context? = null

    //----------------------------------------------------------------------------------------------
    companion object {
        /**
         * Puts the id under "call_id", the key onCreateView reads back. Fragment arguments survive
         * recreation of the fragment, which a constructor parameter would not.
         */
        fun newInstance(callId: Long): CallDetailsBottomSheet {
            val recPlayback = CallDetailsBottomSheet()
            val bundle = Bundle().apply {
                putLong("call_id", callId)
            }
            recPlayback.arguments = bundle

            return recPlayback
        }//end newInstance
    }//end companion object

    //----------------------------------------------------------------------------------------------
    private fun saveNote(noteText: String) {
        // Disabled so a second tap cannot start another save while the async transaction runs. The
        // success and error callbacks both turn it back on.
        requireView().findViewById<QTextView>(R.id.todoSaveNote).isEnabled = false


        // Creates the CallNotes row keyed by callId when the call has none, then overwrites its
        // body. createdAt is set only when the row is created; updatedAt gets the save time.
        realm.executeTransactionAsync(
            Realm.Transaction { x ->
                val call = x.where(CallLogs::class.java).equalTo("id", callId).findFirst()

                // If the call row no longer exists, the transaction changes nothing but still
                // succeeds, so the success callback shows the text as a saved note.
                if (call != null) {
                    var notes = x.where(CallNotes::class.java).equalTo("callId", callId).findFirst()
                    val now = System.currentTimeMillis()
                    if (notes == null) {
                        // Passes callId as the primary key value, so the new note row carries the
                        // call's id and the callId query above finds it on the next save.
                        notes = x.createObject(CallNotes::class.java, callId)
                        notes!!.createdAt = now
                    }
                    notes!!.body = noteText
                    notes.updatedAt = now
                    // The link is set on every save, not only when the note is created, so a call
                    // whose notes link was empty gets it back.
                    call.notes = notes
                }//endif
            },

            Realm.Transaction.OnSuccess {
                // Realm delivers this callback on the thread that started the transaction, so
                // views can be touched here. It shows the text just saved without re-reading it
                // from Realm.
                requireView().findViewById<QTextView>(R.id.todoSaveNote).isEnabled = true
                setNoteMode(7, noteText)
            },

            Realm.Transaction.OnError { e ->
                requireView().findViewById<QTextView>(R.id.todoSaveNote).isEnabled = true
                // noteMode stays at 8, so the editor keeps the unsaved text and the re-enabled
                // button allows another try.
                Toast.makeText(context, "Error saving note!", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
                // Also reported to Crashlytics as a non-fatal exception.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        )
    }//end saveNote

    //----------------------------------------------------------------------------------------------
    private class WriteCallLogPermissionCallback (
        private val bottomSheet: CallDetailsBottomSheet,
        private val callId: Long,
        private val number: String
    ) : PermissionResultCallback {
        /**
         * The host activity passes permission results here. Only request code 150, the same code
         * onDeleteCallClick passes to requestPermissions, leads to the delete of the stored call.
         */
        override fun onPermissionResult(requestCode: Int) {
            if (requestCode == 150)
                bottomSheet.deleteCallInBackground(callId, number)
        }
    }//end WriteCallLogPermissionCallback
    //----------------------------------------------------------------------------------------------
    private fun deleteCallInBackground(callId: Long, number: String) {
        // Runs off the main thread with the application context kept when the delete was
        // confirmed, so the fragment need not be attached when it starts.
        val appContext = deleteContext ?: requireContext().applicationContext
        // A new scope on the IO dispatcher, not tied to the fragment lifecycle, so the delete
        // keeps running after the sheet is dismissed.
        CoroutineScope(Dispatchers.IO).launch {
            CallLogUtils.deleteCall(appContext, callId, number)
        }
    }//end deleteCallInBackground

    //----------------------------------------------------------------------------------------------
    private fun onDialogShow(di: DialogInterface) {
        // The cast holds because onCreateDialog sets this listener on the dialog built by
        // BottomSheetDialogFragment, which is a BottomSheetDialog.
        val sheetDialog = di as BottomSheetDialog
        // design_bottom_sheet is the Material library's id for the sheet container. If it is
        // missing, the sheet keeps its default behavior.
        val bottomSheet = sheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return

        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior?.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dragging the sheet fully down hides it. Dismissing here removes the fragment
                    // too, rather than leaving a hidden dialog behind.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }//end if
                }//end onStateChanged

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }//end onSlide

            }
        )

        // Opens fully expanded instead of at the peek height, and can still be dragged away
        // because it is hideable.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isHideable = true
    }//end onDialogShow

    //----------------------------------------------------------------------------------------------
    private fun onAddNoteClick(call: CallLogs, view: View) {
        // Empty text gets a toast and is not saved. Text of only spaces is not empty, so it is
        // saved.
        if (requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).text.toString()
                .isNotEmpty()
        ) {
            saveNote(requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).text.toString())

            context?.let {
                // Logged when the save starts, not when it succeeds. The call's type code is
                // matched against the CallType constants, and UNKNOWN is used when none has that
                // code.
                ClevertapEventsManager.logCallNotes(
                    it,
                    ContactAction.ADD,
                    call.duration,
                    CallType.values().find { callType -> callType.code == call.type }
                        ?: CallType.UNKNOWN
                )
            }

        }
        else {
            Toast.makeText(requireContext(), getString(R.string.msg_error_no_text), Toast.LENGTH_SHORT).show()
        }
    }//end onAddNoteClick

    //----------------------------------------------------------------------------------------------
    private fun onEditNoteClick(call: CallLogs, view: View) {
        // Passes the shown note so mode 8 opens the editor filled with it and titled for editing.
        // If the shown note is empty, mode 8 opens it as a new note.
        setNoteMode(8, requireView().findViewById<QTextView>(R.id.todoNote).text.toString())

        context?.let {
            ClevertapEventsManager.logCallNotes(
                it,
                ContactAction.EDIT,
                call.duration,
                CallType.values().find { callType -> callType.code == call.type }
                    ?: CallType.UNKNOWN
            )
        }
    }//end onEditNoteClick

    //----------------------------------------------------------------------------------------------
    private fun onDeleteCallClick(call: CallLogs, view: View) {
        var alertDialog: CustomAlertDialog? = null

        // Pauses any recording that is playing before the confirm dialog appears.
        recordingsAdapter?.pausePlayback()

        // alertDialog is declared before it is built so both button listeners can dismiss the
        // dialog they belong to.
        alertDialog = CustomAlertDialog.CustomAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.title_delete_call))
                    .setTitleBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    .setMessage(getString(R.string.desc_delete_call))
                    .setPositiveButton(getString(R.string.label_yes), object: CustomAlertDialog.ClickListener {
                        override fun onClick() {
                            alertDialog?.dismiss()

                            // If the fragment has detached by the time Yes is tapped, nothing is
                            // logged or deleted.
                            val context = context ?: return

                            var saved = false

                            context.let {
                                val duration = call.duration

                                val type = CallType.values().find { callType -> callType.code == call.type } ?: CallType.UNKNOWN
                                // Saved is true when any stored number's formattedNumber equals
                                // the call's number exactly. It is used only in the analytics
                                // event.
                                saved = contactsRealm.where(Numbers::class.java).equalTo(
                                    "formattedNumber",
                                    call.number
                                ).count() > 0
                                ClevertapEventsManager.pushCustomEvent(
                                    it,
                                    "Delete Call",
                                    mapOf(
                                        Pair(
                                            "Duration",
                                            duration
                                        ),
                                        Pair(
                                            "Type",
                                            type.name.toTitleCase()
                                        ),
                                        Pair(
                                            "Saved",
                                            saved
                                        )
                                    )
                                )
                            }

                            // Id and number are copied out of the Realm object here, so the
                            // background delete and the permission callback work with plain
                            // values.
                            val callId = call.id
                            val number = call.number
                            deleteContext = context.applicationContext


                            // permissionResult is 1 when WRITE_CALL_LOG is already granted, -1
                            // when the app does not declare it, and 0 when a permission request is
                            // started.
                            val permissionResult = if( (requireContext() as Activity).hasPermission(Manifest.permission.WRITE_CALL_LOG) )
                                1
                            else if( !(requireContext() as Activity).hasDeclaredPermissions(Manifest.permission.WRITE_CALL_LOG) )
                                -1
                            else {
                                (context as? PermissionCallbackHost)?.setPermissionCallbackListener(
                                    WriteCallLogPermissionCallback(
                                        this@CallDetailsBottomSheet,
                                        callId,
                                        number
                                    )
                                )

                                // Before the request, a host activity that implements
                                // PermissionCallbackHost gets a callback holding this call's id
                                // and number. Otherwise no delete follows the request. Code 150
                                // must match the check in WriteCallLogPermissionCallback.
                                ActivityCompat.requestPermissions(
                                    requireContext() as Activity,
                                    arrayOf(
                                        Manifest.permission.WRITE_CALL_LOG
                                    ),
                                    150
                                )

                                0 //Permission is being requested; the callback deletes the call once it is granted
                            }//end if

                            // && binds tighter than ||. The call is deleted now if the permission
                            // is held, or if it is not declared and systemId is -1. For example,
                            // -1 with systemId 42 deletes nothing, and 0 leaves the delete to the
                            // callback.
                            if(permissionResult == 1 || permissionResult == -1 && call.systemId == -1L)
                                deleteCallInBackground(callId, number)

                            // This is the bottom sheet's own dialog, so confirming also closes the
                            // sheet; the alert itself was dismissed at the top of onClick.
                            dialog?.dismiss()
                        }
                    })
                    .setNegativeButton(getString(R.string.label_no), object: CustomAlertDialog.ClickListener {
                        // No only closes the alert; the sheet stays open.
                        override fun onClick() { alertDialog?.dismiss() }
                    })
                    .setCancelable(true)
                    .create()

        alertDialog?.show()
    }//end onDeleteCallClick

    //----------------------------------------------------------------------------------------------
    private fun onDeleteNoteClick(call: CallLogs, view: View) {
        var alertDialog: CustomAlertDialog? = null

        alertDialog = CustomAlertDialog.CustomAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.title_delete_note))
            .setTitleBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
            .setMessage(getString(R.string.desc_delete_note))
            .setPositiveButton(
                getString(R.string.label_yes),
                object : CustomAlertDialog.ClickListener {
                    override fun onClick() {
                        alertDialog?.dismiss()

                        // A synchronous transaction on the calling thread. Deleting the note row
                        // clears the call's link to it in Realm. When no note exists, nothing is
                        // deleted.
                        realm.executeTransaction {
                            val notes =
                                it.where(CallNotes::class.java).equalTo("callId", callId).findFirst()
                            notes?.deleteFromRealm()
                        }
                        // Mode 9 hides the panel and clears both the shown text and the editor.
                        setNoteMode(9)

                        context?.let {
                            ClevertapEventsManager.logCallNotes(
                                it,
                                ContactAction.DELETE,
                                call.duration,
                                CallType.values()
                                    .find { callType -> callType.code == call.type }
                                    ?: CallType.UNKNOWN
                            )
                        }
                    }
                })
            .setNegativeButton(
                getString(R.string.label_no),
                object : CustomAlertDialog.ClickListener {
                    override fun onClick() {
                        alertDialog?.dismiss()
                    }
                })
            .setCancelable(true)
            .create()

        alertDialog?.show()
    }

    //----------------------------------------------------------------------------------------------
    private fun onNoteAddClick(view: View) {
        // A new note is allowed only from the no-note state. When a note is shown or the editor is
        // open, a toast is shown instead.
        if (noteMode == 9)
            setNoteMode(8)
        else
            Toast.makeText(requireContext(), getString(R.string.msg_error_add_note), Toast.LENGTH_SHORT).show()
    }//end onNoteAddClick

    //----------------------------------------------------------------------------------------------
    private fun onNoteEditorClick(view: View) {
        // Leaves the editor: back to mode 7 if the read-only view still holds a saved note, else
        // to mode 9. Mode 7 puts the old note back into the editor, so text typed in the editor is
        // dropped.
        if ( requireView().findViewById<QTextView>(R.id.todoNote).text.isNotEmpty() )
            setNoteMode(7, requireView().findViewById<QTextView>(R.id.todoNote).text.toString())
        else
            setNoteMode(9)
    }//end onNoteEditorClick

    //----------------------------------------------------------------------------------------------
    private fun setNoteMode(mode: Int, noteText: String? = "") {
        // Stored before the views change. A mode other than 7, 8 or 9 still updates noteMode but
        // changes no view.
        noteMode = mode

        when(mode) {
            7 -> { //HAS notes. NOT editable for this view
                requireView().findViewById<QTextView>(R.id.todoTitle).text = getString(R.string.label_notes)
                requireView().findViewById<ConstraintLayout>(R.id.todoEditLayout).visibility = View.VISIBLE
                requireView().findViewById<QTextView>(R.id.todoNote).visibility = View.VISIBLE
                requireView().findViewById<QTextView>(R.id.todoNote).text = noteText
                requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).visibility = View.GONE
                // The hidden editor is kept filled with the same text, so a later switch to mode 8
                // starts from the saved note.
                requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).setText(noteText)
                requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).setSelection(requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).selectionEnd)

                requireView().findViewById<QTextView>(R.id.todoDeleteNote).visibility = View.VISIBLE
                requireView().findViewById<QTextView>(R.id.todoEditNote).visibility = View.VISIBLE
                requireView().findViewById<QTextView>(R.id.todoSaveNote).visibility = View.GONE
                requireView().findViewById<QTextView>(R.id.todoAddEntry).visibility = View.GONE
            }//end 7

            8 -> { //EDITABLE for this view, adding a new note or editing the given one
                // Null or empty text means a new note: the editor is blanked and titled for
                // adding. Otherwise the editor is filled and the cursor placed after the last
                // character; for example, a 12-character note puts it at 12.
                if (noteText.isNullOrEmpty()) {
                    requireView().findViewById<QTextView>(R.id.todoTitle).text = getString(R.string.add_notes)
                    requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).setText("")
                }//endif noteText
                else {
                    requireView().findViewById<QTextView>(R.id.todoTitle).text = getString(R.string.label_edit_note)
                    requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).setText(noteText)
                    requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).setSelection(noteText.length)
                }//end if

                requireView().findViewById<ConstraintLayout>(R.id.todoEditLayout).visibility = View.VISIBLE
                requireView().findViewById<QTextView>(R.id.todoNote).visibility = View.GONE
                requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).visibility = View.VISIBLE
                requireView().findViewById<QTextView>(R.id.todoDeleteNote).visibility = View.GONE
                requireView().findViewById<QTextView>(R.id.todoEditNote).visibility = View.GONE
                requireView().findViewById<QTextView>(R.id.todoSaveNote).visibility = View.VISIBLE
                requireView().findViewById<QTextView>(R.id.todoAddEntry).visibility = View.VISIBLE
            }//end 8

            9 -> { //NO notes. NOT editable for this view
                // Only the container is hidden. The buttons keep the visibility the last mode gave
                // them, and mode 7 or 8 sets them again before showing the container.
                requireView().findViewById<ConstraintLayout>(R.id.todoEditLayout).visibility = View.GONE
                requireView().findViewById<QTextView>(R.id.todoNote).text = ""
                requireView().findViewById<AppCompatEditText>(R.id.todoNoteEditor).setText("")
            }//end 9
        }//end mode
    }//end  setNoteMode

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If no call matches the id, the whole block is skipped: the sheet shows the layout's
        // defaults and none of the listeners below are set.
        val call = realm.querySyncedCallLogs().equalTo("id", callId).findFirst()

        call?.let {
            //---------- Display name ----------------------------------------------------------
            val contact = contactsRealm.filterByFormattedNumber(
                call.number
            ).findFirst()

            // The name is the contact's displayName, falling back to its raw contact's metadata
            // name. A number with no matching contact shows the unknown-contact label.
            if(contact != null) {
                requireView().findViewById<QTextView>(R.id.callDetailsName).text =
                    contact.displayName ?: contact.findRawContact()?.contactMetaData?.name?.displayName
            }
            else {
                requireView().findViewById<QTextView>(R.id.callDetailsName).text =
                    getText(R.string.label_unknown_contact)
            }//end if

            // Formats the number using the call's country tag.
            requireView().findViewById<QTextView>(R.id.callDetailsNumber).text =
                CallLogUtils.formatPhoneNumber(
                    call.number,
                    call.numberCountryTag,
                    requireContext()!!
                )//end setText

            //---------- Time, date and location ----------------------------------------------------------
            requireView().findViewById<QTextView>(R.id.callDetailsTime).text =
                SimpleDateFormat("hh:mm a", Locale.getDefault()).format(call.date)

            requireView().findViewById<QTextView>(R.id.callDetailsDate).text =
                SimpleDateFormat("MMM dd yyyy", Locale.getDefault()).format(
                    Date(call.date)
                )//end setText

            //---------- Location ------------------------------------------------------------------
            if (!call.geoCodedLocation.isNullOrEmpty()) {
                // The geocoded location reuses the callDetailsNote view, which is hidden when the
                // call has no location.
                requireView().findViewById<QTextView>(R.id.callDetailsNote).visibility = View.VISIBLE
                requireView().findViewById<QTextView>(R.id.callDetailsNote).text = call.geoCodedLocation
            }//endif
            else {
                requireView().findViewById<QTextView>(R.id.callDetailsNote).visibility = View.GONE
            }//end if

            //---------- Call type and duration -----------------------------------------------------------------
            requireView().findViewById<QTextView>(R.id.callDetailsType).text =
                when (call.type) {
                    // Any code other than incoming, outgoing or missed shows the unknown-contact
                    // string.
                    CallType.INCOMING.code -> getString(R.string.label_incoming_calls_filter)
                    CallType.OUTGOING.code -> getString(R.string.label_outgoing_calls_filter)
                    CallType.MISSED.code -> getString(R.string.label_missed_call)
                    else -> getString(R.string.label_unknown_contact)
                }//end call code

            //---------- Notes -------------------------------------------------------------
            if (call.notes != null) {
                // A note row with an empty or null body counts as no note.
                if (!call.notes?.body.isNullOrEmpty())
                    setNoteMode(7, call.notes?.body)
                else
                    setNoteMode(9)
            } else {
                setNoteMode(9)
            }//end if

            if(call.type == CallType.MISSED.code) {
                // Missed calls hide the duration label. Other types show the text formatCallLabel
                // builds from the call's duration and type.
                requireView().findViewById<QTextView>(R.id.callDetailsAmount).visibility = View.GONE
                requireView().findViewById<QTextView>(R.id.callDetailsAmount).text = ""
            }//endif MISSED
            else {
                requireView().findViewById<QTextView>(R.id.callDetailsAmount).visibility = View.VISIBLE
                requireView().findViewById<QTextView>(R.id.callDetailsAmount).text = formatCallLabel(
                    call.duration, call.type, requireContext()
                )
            }//end if

            //---------- SIM ----------------------------------------------------------
            if (hasSimSubscriptions(contactsRealm)) {
                // The SIM tag shows only when hasSimSubscriptions finds SIM subscriptions in the
                // contacts Realm. The text is the second part of the pair getSimInfo returns for
                // the call's subscriptionId.
                requireView().findViewById<QTextView>(R.id.callDetailsSimTag).visibility = View.VISIBLE
                val simInfo = CallLogUtils.getSimInfo(call.subscriptionId, contactsRealm)
                requireView().findViewById<QTextView>(R.id.callDetailsSimTag).text = simInfo.second
            }//endif
            else {
                requireView().findViewById<QTextView>(R.id.callDetailsSimTag).visibility = View.GONE
            }//end if

            //--------------------------------------------------------------------------------------
            requireView().findViewById<RecyclerView>(R.id.noteDetailsRecordings)?.also {
                // The recordings are those whose linkedCall id equals this call's id. findAll
                // returns live Realm results, which stay readable until the calls Realm is closed
                // in onDestroy.
                it.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

                val recordings = realm.where(CallRecordings::class.java)
                    .equalTo(joinColumns("linkedCall", "id"), callId)
                    .findAll()

                recordingsAdapter = PlaybackAdapter(
                    recordings,
                    requireContext()
                )

                it.adapter = recordingsAdapter
            }//end recordingsRecycler

            //--------------------------------------------------------------------------------------
            requireView().findViewById<QTextView>(R.id.todoEditNote).setOnClickListener { onEditNoteClick(call, it) }

            requireView().findViewById<AppCompatImageView>(R.id.callDetailsDeleteEntry).setOnClickListener { onDeleteCallClick(call, it) }

            requireView().findViewById<QTextView>(R.id.todoDeleteNote).setOnClickListener { onDeleteNoteClick(call, it) }

            requireView().findViewById<LinearLayout>(R.id.addToDoLayout).setOnClickListener { onNoteAddClick(it) }

            requireView().findViewById<QTextView>(R.id.todoAddEntry).setOnClickListener { onNoteEditorClick(it) }

            requireView().findViewById<QTextView>(R.id.todoSaveNote).setOnClickListener { onAddNoteClick(call, it) }
        }//end let
    }//end onViewCreated

    //----------------------------------------------------------------------------------------------
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener runs once the dialog is on screen. From that point the sheet container
        // exists and BottomSheetBehavior.from can be applied to it.
        dialog.setOnShowListener { di -> onDialogShow(di) }
        return dialog
    }//end onCreateDialog

    //----------------------------------------------------------------------------------------------
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The inflated view's parent is the sheet container. It is made transparent so only the
        // layout's own background shows.
        val background = requireView().parent as View
        background.setBackgroundColor(Color.TRANSPARENT)
        // The keyboard stays hidden when the sheet opens. When it does appear, the window pans
        // instead of resizing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The cast holds because the sheet container sits inside the dialog's CoordinatorLayout.
        val params = background.layoutParams as CoordinatorLayout.LayoutParams
        val margin = resources.getDimensionPixelSize(R.dimen.margin_universal_16dp)
        // Left, right and bottom margins use the same dimension, and the top stays 0.
        params.setMargins(margin, 0, margin, resources.getDimensionPixelSize(R.dimen.margin_universal_16dp))
    }//end onActivityCreated

    //----------------------------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // If there are no arguments, callId stays at -1 and onViewCreated finds no call.
        arguments?.let {
            callId = it.getLong("call_id")
        }//end

        return layoutInflater.inflate(R.layout.content_dialog_recording_playback, container, false)
    }//end onCreateView

    //----------------------------------------------------------------------------------------------
    override fun onDestroy() {
        // Closed only here, after the view is gone, because the listeners and the adapter read
        // Realm objects until then.
        realm.close()
        contactsRealm.close()
        miscRealm.close()
        super.onDestroy()
    }//end onDestroy
}//end CallDetailsBottomSheet
