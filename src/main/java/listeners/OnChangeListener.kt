package listeners

interface OnChangeListener {
    fun onChange(selfChange: Int)
}
