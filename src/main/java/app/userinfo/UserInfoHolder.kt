/*
 * Returns the same stored UserInfo on every call, starting with all fields at their defaults.
 */
package app.userinfo

class UserInfoHolder : UserInfoProvider {

    private var userInfo = UserInfo()

    override fun getUserInfo(): UserInfo {
        return userInfo
    }
}
