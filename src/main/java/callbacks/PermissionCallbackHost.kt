package callbacks

interface PermissionCallbackHost {
    fun setPermissionCallbackListener(permissionCallbackListener: PermissionResultCallback)
}
