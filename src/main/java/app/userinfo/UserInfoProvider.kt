/*
 * Contract for supplying user details; an implementation decides whether each call builds a new
 * result or returns a stored one.
 */
package app.userinfo

interface UserInfoProvider {

    fun getUserInfo(): UserInfo
}
