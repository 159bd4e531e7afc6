package callbacks

interface PermissionResultCallback {
    fun onPermissionResult(requestCode: Int)
}
