package app.interfaces

interface QUserStateChangeCallBack {
    fun onQUserStateChanged()
}
