package app.background

/**
 * Short node names used in the realtime database.
 */
object RtdbKeys {
    /** Image-view events. */
    val imageViewNode = "imgVwEts"

    /** Messages. */
    val messagesNode = "msgs"

    val clientDetailsNode = "clDts"

    /** Server events. */
    val serverEventsNode = "srvrEts"

    /** Participants. */
    val participantsNode = "prtcpnts"

    val fancyTeachersNode = "fncyTchs"

    /** Web-browser events. */
    val webBrowserNode = "wbBrwsrEts"

    /** YouTube events. */
    val youtubeEventsNode = "ytbEts"

    /** Devices. */
    val devicesNode = "dvs"

    /** Handshakes. */
    val securityHandshakesNode = "hdshks"

    /** Live sessions. */
    val liveSessionsNode = "livSesns"

    /** Join requests. */
    val joinRequestsNode = "jnReq"

    /**
     * Same string as participantsNode, so both keys address one node. Changing one alone splits
     * them.
     */
    val participantsAltNode = "prtcpnts"
    /**
     * Same string as messagesNode, so both keys address one node. Changing one alone splits them.
     */
    val messagesAltNode = "msgs"

    /** Activities. */
    val activitiesNode = "acts"

    /** Invite codes. */
    val inviteCodesNode = "invtCds"
    val pstnCallDetailsNode = "pstnClDts"
    val intentsNode = "intnts"
}
