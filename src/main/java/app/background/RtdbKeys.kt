package app.background

/**
 * Short node names used in the realtime database, each wrapped in an
 * [RtdbDocumentKey].
 */
object RtdbKeys {
    /** Image-view events. */
    val imageViewNode: RtdbDocumentKey = RtdbDocumentKey("imgVwEts")

    /** Messages. */
    val messagesNode: RtdbDocumentKey = RtdbDocumentKey("msgs")

    val clientDetailsNode: RtdbDocumentKey = RtdbDocumentKey("clDts")

    /** Server events. */
    val serverEventsNode: RtdbDocumentKey = RtdbDocumentKey("srvrEts")

    /** Participants. */
    val participantsNode: RtdbDocumentKey = RtdbDocumentKey("prtcpnts")

    val fancyTeachersNode: RtdbDocumentKey = RtdbDocumentKey("fncyTchs")

    /** Web-browser events. */
    val webBrowserNode: RtdbDocumentKey = RtdbDocumentKey("wbBrwsrEts")

    /** YouTube events. */
    val youtubeEventsNode: RtdbDocumentKey = RtdbDocumentKey("ytbEts")

    /** Devices. */
    val devicesNode: RtdbDocumentKey = RtdbDocumentKey("dvs")

    /** Handshakes. */
    val securityHandshakesNode: RtdbDocumentKey = RtdbDocumentKey("hdshks")

    /** Live sessions. */
    val liveSessionsNode: RtdbDocumentKey = RtdbDocumentKey("livSesns")

    /** Join requests. */
    val joinRequestsNode: RtdbDocumentKey = RtdbDocumentKey("jnReq")

    /**
     * Same string as participantsNode, so both keys address one node. Changing one alone splits
     * them.
     */
    val participantsAltNode: RtdbDocumentKey = RtdbDocumentKey("prtcpnts")
    /**
     * Same string as messagesNode, so both keys address one node. Changing one alone splits them.
     */
    val messagesAltNode: RtdbDocumentKey = RtdbDocumentKey("msgs")

    /** Activities. */
    val activitiesNode: RtdbDocumentKey = RtdbDocumentKey("acts")

    /** Invite codes. */
    val inviteCodesNode: RtdbDocumentKey = RtdbDocumentKey("invtCds")
}
