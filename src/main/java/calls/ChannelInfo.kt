/*
 * Holds channel and group ids and names; reading an unset lateinit field throws.
 */
package calls

class ChannelInfo {
    lateinit var channelId: String
    lateinit var channelName: String
    lateinit var groupId: String
    lateinit var groupName: String
    var priority: Int = 0
}
