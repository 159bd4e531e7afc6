/*
 * Returns a new UserInfo on each call, with every field at its default.
 */
package app.userinfo

class DefaultUserInfoProvider : UserInfoProvider {

    override fun getUserInfo(): UserInfo {
        return UserInfo()
    }
}
