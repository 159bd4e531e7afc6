/*
 * Holds optional user identity fields; extraInfo defaults to an empty map.
 */
package app.userinfo

data class UserInfo(val id: String? = null,
                    val name: String? = null,
                    val email: String? = null,
                    val extraInfo: Map<String, Any> = emptyMap())
