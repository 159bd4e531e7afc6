package app.walkthrough

interface SpotLightListener {
    fun onShown()
    fun onNextClicked()
}
