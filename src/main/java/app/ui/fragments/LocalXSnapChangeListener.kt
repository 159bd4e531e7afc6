package app.ui.fragments

interface LocalXSnapChangeListener {
    fun onXSnapChanged(isScaling: Boolean, translationX: Float, snapResetValue: Float)
}
