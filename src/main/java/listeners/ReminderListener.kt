package listeners

interface ReminderListener {
    fun onReminderSet(reminderText: String, isExactTime: Boolean)
}
