/*
 * Bottom sheet that schedules a call-back reminder for one caller, either a fixed interval from
 * now or a chosen date and time. After onCreate sets the style and onCreateView inflates the
 * layout, onViewCreated styles the interval options and binds every click handler. Option taps
 * write selectedInterval and selectedLabel. The mode toggle swaps the visible group and flips
 * intervalMode. The date and time pickers write into reminderCalendar. The set button calls
 * scheduleReminder, which sets an exact wake-up alarm for a broadcast, tells ReminderListener what
 * was set and dismisses. reminderCalendar exists only after the user first switches into date/time
 * mode, so picker callbacks and time-mode scheduling depend on that toggle having run.
 */
package app.call.invite

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.Group
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import com.veldaren.app.receivers.CallReminderBroadcastReceiver
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.spToPx
import calls.FormattedNumberParameters
import app.calllog.getFormattedNumber
import com.veldaren.app.utils.getCountryDialingCode
import app.analytics.ClevertapEventsManager
import listeners.CategorySelectionListener
import listeners.ReminderListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CallReminderBottomSheet : BottomSheetDialogFragment() {


    /**
     * Set through setBottomSheetDismissListener and told of every dismissal from onDismiss, always
     * with false.
     */
    private var bottomSheetDismissListener: CategorySelectionListener? = null
    /**
     * Read once, on first use, from the "caller_name" argument; it is null when arguments or the
     * key are missing, and is then passed as-is into the title and reminder message strings.
     */
    private val callerName: String? by lazy {
        arguments?.getString("caller_name")
    }

    /**
     * Parcelable read from "caller_number"; when absent, the reminder broadcast carries a null
     * number extra.
     */
    private val callerNumber: FormattedNumberParameters? by lazy {
        arguments?.getParcelable("caller_number")
    }

    /**
     * Cleared in onDestroyView, so a reminder set after the view is gone notifies nobody.
     */
    private var reminderListener: ReminderListener? = null

    companion object {
    }

    /**
     * Key matched by the when in scheduleReminder; the default must stay paired with the "1 hour"
     * default of selectedLabel, and an unknown key schedules 0 minutes ahead.
     */
    private var selectedInterval: String = "interval_one_hour";
    /**
     * True means scheduleReminder uses selectedInterval; false means it uses reminderCalendar;
     * toggleTimePicker is the only writer.
     */
    private var intervalMode = true
    /**
     * Assigned only when toggleTimePicker enters date/time mode; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reminderCalendar: Calendar
    /**
     * Human-readable form of selectedInterval, sent to ReminderListener and to the analytics
     * event.
     */
    private var selectedLabel: String = "1 hour";

    /**
     * Like the ten-minute, thirty-minute and four-hour handlers, it sets the interval key and its
     * label together and then logs the selection.
     */
    private fun selectOneHour(view: View) {
        selectedInterval = "interval_one_hour"
        selectedLabel = "1 hour";
        context?.let { context1 ->
            ClevertapEventsManager.pushCustomEvent(
                context1,
                "Call Reminder Time Selected",
                mapOf(
                    Pair(
                        "Selection",
                        selectedLabel
                    )
                )
            )
        }
    }

    /**
     * Builds one broadcast PendingIntent, then schedules it in one of two ways: relative to now in
     * interval mode, or at reminderCalendar in date/time mode.
     */
    private fun scheduleReminder() {
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The request code is the current time in milliseconds truncated to Int, so reminders
        // created at different moments usually get distinct PendingIntents instead of replacing
        // one another.
        val alarmIntent = PendingIntent.getBroadcast(
            context,
            System.currentTimeMillis().toInt(),
            Intent(context, CallReminderBroadcastReceiver::class.java)
                .also {
                    // This action and the two extras below are all the data the broadcast carries
                    // to CallReminderBroadcastReceiver.
                    it.action = "intent_action_reminder"
                    it.putExtra(
                        "reminder_intent_msg",
                        getString(
                            R.string.call_reminder_message,
                            callerName
                        )
                    )
                    // The number is formatted with skipRawNumber set and the device's country
                    // dialing code; the extra is null when callerNumber is null.
                    it.putExtra(
                        "reminder_intent_no",
                        callerNumber?.let { number ->
                            number.getFormattedNumber(skipRawNumber = true, countryCode = getCountryDialingCode(context))
                        }
                    )
                },
            PendingIntent.FLAG_IMMUTABLE
        )

        if (intervalMode) {
            // Minutes until the reminder fires for the chosen interval
            val alarmTime = when (selectedInterval) {
                "interval_thirty_min" -> 30
                "interval_four_hour" -> 4 * 60
                "interval_ten_min" -> 10
                "interval_one_hour" -> 60
                else -> 0
            }
            // The 1000L keeps the product in Long, so "interval_four_hour" gives 240 × 60 × 1000 =
            // 14,400,000 ms after the current time.
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + alarmTime * 60 * 1000L,
                alarmIntent
            )
            // The false flag marks the text as an interval label; the time-mode branch passes true
            // with a formatted date instead.
            reminderListener?.onReminderSet(selectedLabel, false)
            dismiss()
        } else
            if (reminderCalendar.timeInMillis > System.currentTimeMillis()) {
                // Only a time still in the future is scheduled; a past time shows a toast and
                // leaves the sheet open for another pick.
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    reminderCalendar.timeInMillis,
                    alarmIntent
                )
                // The full date, time and zone string is what the listener receives in date/time
                // mode.
                val simpleDateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault())
                reminderListener?.onReminderSet(simpleDateFormat.format(reminderCalendar.time), true)
                dismiss()
            } else {
                Toast.makeText(context, "Invalid Time", Toast.LENGTH_SHORT).show()
            }
    }


    // Switches between the interval options and the date/time pickers
    private fun toggleTimePicker() {
        // Branches on the mode before the switch: in date/time mode it shows the interval options,
        // otherwise it shows the date/time pickers.
        if (!intervalMode) {
            requireView().findViewById<View>(R.id.group_interval_picker).setViewVisibility(true)
            requireView().findViewById<View>(R.id.group_time_picker).setViewVisibility(false)
            requireView().findViewById<QTextView>(R.id.reminder_title).text =
                getString(R.string.call_back_in, callerName)
        } else {
            requireView().findViewById<View>(R.id.group_interval_picker).setViewVisibility(false)
            requireView().findViewById<View>(R.id.group_time_picker).setViewVisibility(true)
            requireView().findViewById<QTextView>(R.id.reminder_title).text =
                getString(R.string.call_back_at, callerName)
            // Entering date/time mode resets reminderCalendar to now, discarding any earlier
            // picks, and the date and time labels show the current moment.
            val calendar = Calendar.getInstance()
            reminderCalendar = Calendar.getInstance()
            var simpleDateFormat = SimpleDateFormat("EEE, dd MMM, yyyy", Locale.getDefault())
            requireView().findViewById<QTextView>(R.id.reminder_date).text = simpleDateFormat.format(calendar.time)
            simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            requireView().findViewById<QTextView>(R.id.reminder_time).text =
                simpleDateFormat.format(calendar.timeInMillis.toLong())
        }
        // The new mode is read back from the interval group's visibility rather than negated, so
        // it follows whatever the view now shows.
        intervalMode = requireView().findViewById<Group>(R.id.group_interval_picker).getVisibility() == View.VISIBLE;
        context?.let { context1 ->
            ClevertapEventsManager.pushCustomEvent(
                context1,
                "Pick Call Reminder Time Clicked"
            )
        }
    }

    /**
     * Gives each option a two-line label in #333333, with the first two characters at 20sp and the
     * rest at 11sp. For example, in "10\nmin" index 0–2 ("10") is large and index 2–6 ("\nmin") is
     * small.
     */
    private fun applyIntervalLabels() {
        requireView().findViewById<QTextView>(R.id.reminder_title).text =
            getString(R.string.call_back_in, callerName)
        val tenMin = SpannableString("10\nmin")
        val thirtyMin = SpannableString("30\nmin")
        val oneHour = SpannableString("1\nhour")
        val fourHour = SpannableString("4\nhour")
        // The two size spans are built once and set on all four strings; context!! requires the
        // fragment to be attached, which holds when this runs from onViewCreated.
        val absoluteSizeSpan = AbsoluteSizeSpan(spToPx(20f, context!!).toInt())
        val sizeSpan = AbsoluteSizeSpan(spToPx(11f, context!!).toInt())
        tenMin.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            tenMin.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        tenMin.setSpan(absoluteSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        tenMin.setSpan(sizeSpan, 2, tenMin.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        thirtyMin.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            thirtyMin.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        thirtyMin.setSpan(absoluteSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        thirtyMin.setSpan(sizeSpan, 2, thirtyMin.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        oneHour.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            tenMin.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        oneHour.setSpan(absoluteSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        oneHour.setSpan(sizeSpan, 2, oneHour.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        fourHour.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            tenMin.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        fourHour.setSpan(absoluteSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        fourHour.setSpan(sizeSpan, 2, fourHour.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        requireView().findViewById<AppCompatRadioButton>(R.id.option_ten_min).text = tenMin
        requireView().findViewById<AppCompatRadioButton>(R.id.option_thirty_min).text = thirtyMin
        requireView().findViewById<AppCompatRadioButton>(R.id.option_one_hour).text = oneHour
        requireView().findViewById<AppCompatRadioButton>(R.id.option_four_hour).text = fourHour
    }

    /**
     * Both mode buttons call the same toggleTimePicker, so tapping either one flips the mode
     * whichever mode is showing.
     */
    private fun bindClickListeners() {
        requireView().findViewById<QTextView>(R.id.pick_interval).setOnClickListener {
            onIntervalToggleClick(it)
        }
        requireView().findViewById<QTextView>(R.id.pick_time).setOnClickListener {
            onTimeToggleClick(it)
        }
        requireView().findViewById<QTextView>(R.id.set_reminder).setOnClickListener {
            onSetReminderClick(it)
        }
        requireView().findViewById<AppCompatRadioButton>(R.id.option_ten_min).setOnClickListener {
            selectTenMinutes(it)
        }
        requireView().findViewById<AppCompatRadioButton>(R.id.option_thirty_min).setOnClickListener {
            selectThirtyMinutes(it)
        }
        requireView().findViewById<AppCompatRadioButton>(R.id.option_one_hour).setOnClickListener {
            selectOneHour(it)
        }
        requireView().findViewById<AppCompatRadioButton>(R.id.option_four_hour).setOnClickListener {
            selectFourHours(it)
        }
        requireView().findViewById<QTextView>(R.id.reminder_date).setOnClickListener {
            showDatePicker(it)
        }
        requireView().findViewById<QTextView>(R.id.reminder_time).setOnClickListener {
            showTimePicker(it)
        }
    }

    private fun selectFourHours(view: View) {
        selectedInterval = "interval_four_hour"
        selectedLabel = "4 hour";
        context?.let { context1 ->
            ClevertapEventsManager.pushCustomEvent(
                context1,
                "Call Reminder Time Selected",
                mapOf(
                    Pair(
                        "Selection",
                        selectedLabel
                    )
                )
            )
        }
    }

    /**
     * Opens on today's date and forwards the chosen date to onDateSet.
     */
    private fun showDatePicker(it: View) {
        val calendar = Calendar.getInstance()
        context?.let {
            DatePickerDialog(
                it,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    onDateSet(
                        view,
                        year,
                        monthOfYear,
                        dayOfMonth
                    )
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).apply {
                // A minimum just below the current time blocks past days while keeping today
                // selectable.
                datePicker.minDate = System.currentTimeMillis() - 1000
                show()
            }
        }
    }

    /**
     * Changes only year, month and day; hour and minute stay as the last time pick or the reset
     * left them.
     */
    private fun onDateSet(
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        reminderCalendar.set(Calendar.YEAR, year)
        reminderCalendar.set(Calendar.MONTH, monthOfYear)
        reminderCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // Keeps the dialog's picker showing the same date that was stored.
        view.updateDate(year, monthOfYear, dayOfMonth)
        val simpleDateFormat = SimpleDateFormat("EEE, dd MMM, yyyy", Locale.getDefault())
        requireView().findViewById<QTextView>(R.id.reminder_date).text = simpleDateFormat.format(reminderCalendar.time)
    }

    /**
     * Opens on the current hour and minute in 12-hour mode, matching the "hh:mm a" label format.
     */
    private fun showTimePicker(it: View) {
        val calendar = Calendar.getInstance()
        TimePickerDialog(
            context,
            TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute -> onTimeSet(view, hourOfDay, minute) },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            false
        ).show()
    }

    /**
     * Changes only hour and minute; seconds and milliseconds stay from the moment reminderCalendar
     * was reset, so the alarm fires at that offset within the chosen minute.
     */
    private fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        reminderCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        reminderCalendar.set(Calendar.MINUTE, minute)
        // TimePicker's hour and minute setters exist only from API 23, so older devices skip the
        // sync.
        if (Build.VERSION.SDK_INT >= 23) {
            view.hour = hourOfDay
            view.minute = minute
        }
        var simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        requireView().findViewById<QTextView>(R.id.reminder_time).text =
            simpleDateFormat.format(reminderCalendar.timeInMillis.toLong())
    }

    /**
     * Both toggle handlers are identical; the pressed view is ignored.
     */
    private fun onIntervalToggleClick(view: View) {
        toggleTimePicker()
    }

    private fun onTimeToggleClick(view: View) {
        toggleTimePicker()
    }

    /**
     * Scheduling may keep the sheet open when the chosen time has passed; see scheduleReminder.
     */
    private fun onSetReminderClick(view: View) {
        scheduleReminder()
    }

    private fun selectTenMinutes(view: View) {
        selectedInterval = "interval_ten_min"
        selectedLabel = "10 min";
        context?.let { context1 ->
            ClevertapEventsManager.pushCustomEvent(
                context1,
                "Call Reminder Time Selected",
                mapOf(
                    Pair(
                        "Selection",
                        selectedLabel
                    )
                )
            )
        }
    }

    private fun selectThirtyMinutes(view: View) {
        selectedInterval = "interval_thirty_min"
        selectedLabel = "30 min";
        context?.let { context1 ->
            ClevertapEventsManager.pushCustomEvent(
                context1,
                "Call Reminder Time Selected",
                mapOf(
                    Pair(
                        "Selection",
                        selectedLabel
                    )
                )
            )
        }
    }

    /**
     * Runs after inflation so the requireView() lookups in both helpers find the layout; labels
     * are styled before listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyIntervalLabels()
        bindClickListeners()
    }


    /**
     * Clears the background of the sheet's parent container so that only the layout's own
     * background shows.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.parent.let {
            val view = it as View
            view.setBackgroundColor(
                Color.TRANSPARENT
            )
        }
    }

    /**
     * Applies the transparent bottom-sheet dialog style before the dialog is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.TransparentNoSoftKeyOverlapBottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bottom_sheet_call_reminder,
            container,
            false
        )
    }

    /**
     * Detaches the sheet's views from their parent and drops the reminder listener before the view
     * is torn down.
     */
    override fun onDestroyView() {
        if (view != null)
            (requireView().parent as ViewGroup?)?.removeAllViews()
        reminderListener = null
        super.onDestroyView()
    }

    public fun setBottomSheetDismissListener(
        bottomSheetDismissListener: CategorySelectionListener
    ) {
        this.bottomSheetDismissListener = bottomSheetDismissListener
    }

    public fun setReminderListener(reminderListener: ReminderListener?) {
        this.reminderListener = reminderListener
    }

    /**
     * Every dismissal, whether by scheduling or by the user, reports false to the dismiss
     * listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        bottomSheetDismissListener?.onBottomSheetDismissed(false)
    }
}
