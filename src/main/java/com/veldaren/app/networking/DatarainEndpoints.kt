/*
 * Builds the backend's relative request paths, path placeholders, query-parameter names and one
 * header name as compile-time string constants, and picks the base server address. Each path is
 * composed by interpolating a private base constant, such as the users or sessions base, so
 * editing a base moves every path built from it. A placeholder in braces, such as {collageId}, is
 * paired with a separate name constant, and the two must stay spelled the same. getServerAddress
 * supplies the host part that callers join with these paths.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
object DatarainEndpoints {

	/**
	 * Each entry pairs a deployment with a base address that has no trailing slash.
	 */
	private enum class DatarainEndpointType(val url: String) {
		/**
		 * LOCAL can use LOCAL_SERVER_ADDRESS even though that constant is declared further down,
		 * because a const val is inlined at compile time.
		 */
		LOCAL(LOCAL_SERVER_ADDRESS),
		DEVELOPMENT("https://dev.example"),
		STAGING("https://staging.example"),
		PRODUCTION("https://prod.example"),
		/**
		 * Shares PRODUCTION's base address; getServerAddress selects this entry when isRateLimited
		 * is true.
		 */
		PRODUCTION_RATE_LIMITED("https://prod.example");
	}

	private var overridenDatarainEndpointType: DatarainEndpointType? = null

	private const val LOCAL_SERVER_ADDRESS = "http://192.168.1.140:8080"

	private const val SESSIONS_CONTROLLER_ENDPOINT = "sessions/v1"

	private const val SESSIONS_CONTROLLER_ENDPOINT_V2 = "sessions/v2"

	private const val COLLAGE_ENDPOINT = "$SESSIONS_CONTROLLER_ENDPOINT/collages"

	private const val COLLAGE_ENDPOINT_V2 = "$SESSIONS_CONTROLLER_ENDPOINT_V2/collages"

	private const val CUSTOMISED_LINKS_API = "customisedLinks"

	private const val REACTIONS_ENDPOINT = "$SESSIONS_CONTROLLER_ENDPOINT/reactions"

	/**
	 * This base ends with a slash, so paths built on it join without one: AVATARS_ENDPOINT becomes
	 * assets/avatars/v1.
	 */
	private const val ASSETS_SUPER_CONTROLLER_ENDPOINT = "assets/"

	private const val AVATARS_ENDPOINT = "${ASSETS_SUPER_CONTROLLER_ENDPOINT}avatars/v1"

	private const val DEVICES_ENDPOINT = "devices/v1"

	private const val USERS_ENDPOINT = "users/v1"

	private const val USERS_ENDPOINT_V2 = "users/v2"

	private const val YOUTUBE_ENDPOINT = "youtube/v1"

	private const val COMMUNITIES_ENDPOINT = "communities/v1"

	/**
	 * ${...} and $... interpolate the same way, so LIKE_REACTION becomes
	 * sessions/v1/likes/register.
	 */
	private const val LIKES_ENDPOINT = "${SESSIONS_CONTROLLER_ENDPOINT}/likes"

	private const val UNLIKES_ENDPOINT = "${SESSIONS_CONTROLLER_ENDPOINT}/unlikes"

	/**
	 * Unlike most bases, this one begins with a slash, and COMPETITIONS_PARTICIPATE inherits it as
	 * /competitions/v1/participate.
	 */
	private const val COMPETITIONS_ENDPOINT = "/competitions/v1"

	const val COMPETITIONS_PARTICIPATE = "$COMPETITIONS_ENDPOINT/participate"

	const val DEVICES_UPDATE_DEVICE_INFO = "$DEVICES_ENDPOINT/updateDeviceInfo"

	const val USERS_VERIFY = "$USERS_ENDPOINT/verify"

	const val USERS_VERIFY_V2 = "$USERS_ENDPOINT_V2/verify"

	const val USERS_SEND_OTP = "$USERS_ENDPOINT/sendOtp"

	const val USERS_RESEND_OTP = "$USERS_ENDPOINT/resendOtp"

	const val USERS_SELF_DOCUMENT = "$USERS_ENDPOINT/me"

	const val USERS_NUMBERS_SYNC = "$USERS_ENDPOINT/nosSy"

	const val USERS_SET_AVATAR = "$USERS_ENDPOINT/setAvatar"

	const val USERS_GET_BY_USERNAME = "$USERS_ENDPOINT/getByUsername"

	const val USERS_GET_USER_DETAILS = "$USERS_ENDPOINT/getUserDetails"

	const val USERS_SYNC_LOGIN_DATA = "$USERS_ENDPOINT/syncLoginData"

	const val USERS_VERIFY_ANONYMOUSLY = "$USERS_ENDPOINT/verifyAnonymously"

	/**
	 * This base is declared among the public paths but feeds the UTILITY_ paths below; declaration
	 * order does not matter for const values.
	 */
	private const val UTILITY_ENDPOINT = "utilities/v1"

	const val USERS_LOGOUT = "$USERS_ENDPOINT/logoutUser"

	const val USERS_FORCE_SET_ACTIVE_DEVICE = "$USERS_ENDPOINT/forceSetActiveDevice"

	const val USERS_REFRESH_ACCESS_TOKEN = "$USERS_ENDPOINT/refreshAccessToken"

	const val USERS_REFRESH_ACCESS_TOKEN_V2 = "$USERS_ENDPOINT_V2/refreshAccessToken"

	const val USERS_UPDATE_USER_CATEGORY = "$USERS_ENDPOINT/updateUserCategory"

	const val USERS_UPDATE_USER_DOCUMENT = "$USERS_ENDPOINT/update"

	const val USERS_UPDATE_USER_DEVICES = "$USERS_ENDPOINT/updateUserDevices"

	const val USERS_SYNC_UNVERIFIED_USER_DATA = "$USERS_ENDPOINT/syncUnverifiedUserData"

	const val USERS_LOYALTY_SCORE = "$USERS_ENDPOINT/loyaltyScore"

	/**
	 * This is a bare version token, not a path, and no constant in this object is built from it.
	 */
	const val USERS_MODULE_VERSION_V2 = "v2"

	const val COMMUNITIES_GET_BY_PARAM = "$COMMUNITIES_ENDPOINT/getByParam"

	const val COMMUNITIES_GET = "$COMMUNITIES_ENDPOINT/get"

	const val COMMUNITIES_GET_CARDS = "$COMMUNITIES_ENDPOINT/getCards"

	const val COMMUNITIES_JOIN = "$COMMUNITIES_ENDPOINT/join"

	const val GET_BADGE_INFO = "$USERS_ENDPOINT/badgeInfo"

	/**
	 * {encodedUrl} is a path placeholder whose name matches QUERY_PATH_ENCODED_URL; the v1 is
	 * written literally and does not come from ModuleVersionMappings.
	 */
	const val GET_METADATA_FROM_URL = "getMetaFromUrl/v1/{encodedUrl}"

	/**
	 * This path spells out youtube/v1 instead of using YOUTUBE_ENDPOINT, so editing that base
	 * leaves this path unchanged.
	 */
	const val GET_DATA_FOR_YOUTUBE_IDS = "youtube/v1/getDataForIds"

	const val LIKE_REACTION = "$LIKES_ENDPOINT/register"

	const val UNLIKE_REACTION = "$UNLIKES_ENDPOINT/register"

	const val COLLAGE_QUERY_PATH = "collageId"

	const val COMMUNITIES_QUERY_PARAM_ID = "id"

	const val COMMUNITIES_QUERY_PARAM_SLUG = "slug"

	const val COMMUNITIES_QUERY_PARAM_COMMUNITY_ID = "communityId"

	const val QUERY_PATH_ENCODED_URL = "encodedUrl"

	const val QUERY_PATH_REACTION_ID = "reactionId"

	/**
	 * This path spells out sessions/v1 instead of using SESSIONS_CONTROLLER_ENDPOINT, so it does
	 * not follow edits to that base.
	 */
	const val OPEN_ENDPOINT = "sessions/v1/open"

	const val POST_REACTIONS_UPLOAD = "$REACTIONS_ENDPOINT/upload"

	/**
	 * {shortUrl} pairs with FIND_REACTION_QUERY_PATH_SHORT_URL, and {reactionId} below pairs with
	 * QUERY_PATH_REACTION_ID; renaming only one side of a pair breaks the match.
	 */
	const val GET_REACTION_BY_SHORTURL = "$REACTIONS_ENDPOINT/{shortUrl}"

	const val SYNC_EMOJI_REACTIONS = "$REACTIONS_ENDPOINT/{reactionId}/syncData"

	const val FIND_COLLAGE = "$COLLAGE_ENDPOINT/find"

	/**
	 * With CUSTOMISED_LINKS_API inlined as a const:
	 * "sessions/v2/collages/customisedLinks/link". SWITCH_LINK and
	 * CHECK_CUSTOMISED_LINK_AVAILABILITY stay on the v1 collage path.
	 */
	const val SET_CUSTOMISED_LINK_V2 = "$COLLAGE_ENDPOINT_V2/$CUSTOMISED_LINKS_API/link"

	const val SWITCH_LINK = "$COLLAGE_ENDPOINT/$CUSTOMISED_LINKS_API/switch"

	const val FIND_COLLAGE_QUERY_PATH_USER_ID = "userId"

	const val FIND_COLLAGE_QUERY_PATH_YOUTUBE_ID = "youtubeVideoId"

	/**
	 * This holds the same string as COLLAGE_QUERY_PATH, but the collage paths below interpolate
	 * this constant.
	 */
	const val FIND_COLLAGE_QUERY_PATH_SHORT_URL = "collageId"

	/**
	 * The outer braces are literal and the inner $ interpolates, giving
	 * sessions/v1/collages/{userId}/{youtubeVideoId}.
	 */
	const val FIND_COLLAGE_BY_USERID_AND_YOUTUBE_ID =
		"$COLLAGE_ENDPOINT/{$FIND_COLLAGE_QUERY_PATH_USER_ID}/{$FIND_COLLAGE_QUERY_PATH_YOUTUBE_ID}"

	const val GET_COLLAGE_BY_COLLAGE_ID =
		"$COLLAGE_ENDPOINT/{$FIND_COLLAGE_QUERY_PATH_SHORT_URL}"

	const val GET_ASSET_CATEGORIES = "$AVATARS_ENDPOINT/getCategories"

	const val GET_AVATAR_ASSETS = "$AVATARS_ENDPOINT/get"

	const val QUERY_PARAM_SHORTENED_LINK = "shortenedLink"

	const val QUERY_PARAM_CUSTOMISED_NAME = "customisedName"

	/**
	 * This path writes {collageId} literally instead of going through
	 * FIND_COLLAGE_QUERY_PATH_SHORT_URL, so it matches sessions/v1/collages/{collageId}/lock only
	 * while that constant stays collageId.
	 */
	const val ADD_REACTION_TO_COLLAGE = "$COLLAGE_ENDPOINT/{collageId}/addReactions"

	const val POST_COLLAGE_CREATE = "$COLLAGE_ENDPOINT/create"

	const val POST_COLLAGE_LOCK = "$COLLAGE_ENDPOINT/{$FIND_COLLAGE_QUERY_PATH_SHORT_URL}/lock"

	const val GET_COLLAGE_BY_SHORTENED_LINK = "$COLLAGE_ENDPOINT/getByShortenedLink"

	const val CHECK_CUSTOMISED_LINK_AVAILABILITY = "$COLLAGE_ENDPOINT/$CUSTOMISED_LINKS_API/checkAvailability"

	const val GET_SELF_COLLAGES = "$COLLAGE_ENDPOINT/me"

	const val CLAIM_SCRATCH_CARD = "$COLLAGE_ENDPOINT/claimScratchCard"

	const val GET_SCRATCH_CARDS = "$COLLAGE_ENDPOINT/getTelvoRio"

	const val UTILITY_GET_ENCRYPTION_RSA_PUBLIC_KEY =
		"$UTILITY_ENDPOINT/security/getPublicEncryptionKey"

	const val UTILITY_GET_CALL_SCREEN_BACKGROUNDS = "$UTILITY_ENDPOINT/getCallScreenBackgrounds"

	const val UTILITY_GENERATE_PRESIGNED_URL = "$UTILITY_ENDPOINT/generatePresignedUrl"

	/**
	 * This base also starts with a slash, which gives /callerId/v1/getIdForNumber.
	 */
	private const val CALLER_ID_ENDPOINT = "/callerId/v1"

	const val CALLER_ID_GET_ID_FOR_NUMBER = "$CALLER_ID_ENDPOINT/getIdForNumber"

	const val CALLER_ID_QUERY_PARAM_NUMBER = "number"

	const val UTILITY_GET_ICE_SERVER_URLS = "$UTILITY_ENDPOINT/getIceServerUrls"

	private const val PRO_USER_ENDPOINT = "pro/v1"

	const val PRO_USER_APPLY = "$PRO_USER_ENDPOINT/apply"

	const val PRO_USER_GET_LATEST_APPLICATIONS = "$PRO_USER_ENDPOINT/getLatestApplication"

	private const val CALL_DATA_ENDPOINT = "callData/v1"

	const val CALL_DATA_SYNC_CALL_LEGS = "$CALL_DATA_ENDPOINT/syncCallLegs"

	const val CALL_DATA_FETCH_CALL_LEGS_FOR_USER = "$CALL_DATA_ENDPOINT/fetchCallLegsForUser"


	private const val USER_NAMES_ENDPOINT = "usernames/v1"

	const val USER_NAME_AVAILABILITY = "$USER_NAMES_ENDPOINT/checkAvailability"

	const val UTILITY_IS_CLIENT_SERVER_TIME_IN_SYNC = "$UTILITY_ENDPOINT/isClientServerTimeInSync"

	const val FIND_REACTIONS = "$REACTIONS_ENDPOINT/find"

	/**
	 * The FIND_REACTIONS_ and FIND_COLLAGE_ query names hold the same strings but are separate
	 * constants, so either one can change alone.
	 */
	const val FIND_REACTIONS_QUERY_PARAM_YOUTUBE_ID = "youtubeVideoId"

	const val FIND_REACTIONS_QUERY_PARAM_USER_ID = "userId"

	const val FIND_REACTION_QUERY_PATH_SHORT_URL = "shortUrl"

	const val FIND_COLLAGE_QUERY_PARAM_YOUTUBE_ID = "youtubeVideoId"

	const val FIND_COLLAGE_QUERY_PARAM_USER_ID = "userId"

	const val FIND_COLLAGE_QUERY_PARAM_COLLAGE_IDS = "collageIds"

	const val FIND_COLLAGE_QUERY_PARAM_FETCH_REACTION_DOCS = "shouldFetchReactionDocs"

	const val FIND_COLLAGE_QUERY_PARAM_FETCH_OG_METADATA = "shouldFetchOGMetadata"

	const val FIND_BADGE_QUERY_PARAM_ID = "badgeId"

	const val GET_AVATARS_QUERY_PARAM_FILTER = "filter"

	const val GET_AVATARS_QUERY_PARAM_DPI = "dpi"

	const val FETCH_CALL_QUERY_PARAM_FROM_DATE = "fromDate"

	const val FETCH_CALL_QUERY_PARAM_TO_DATE = "toDate"

	const val FETCH_CALL_QUERY_PARAM_DEVICE_OBJECT_ID = "deviceObjectId"

	const val FETCH_CALL_QUERY_PARAM_SKIP = "skip"

	const val FETCH_CALL_QUERY_PARAM_LIMIT = "limit"

	/**
	 * This is the name of a request header, not a path or a query parameter.
	 */
	const val HEADER_SYNC_FLAG = "X-Sync-Flag"

	const val UTILITY_GET_ONBOARDING_VIDEO_LINK = "$UTILITY_ENDPOINT/getOnboardingVideoLink"

	const val UTILITY_GET_Q_USER_DETAILS_FOR = "$UTILITY_ENDPOINT/getQUserDetailsFor"

	const val UTILITY_GET_USER_ON_BOARDING_DATA = "$UTILITY_ENDPOINT/fetchOnboardingData"

	/**
	 * Nothing here turns an entry into a query value for GET_AVATARS_QUERY_PARAM_FILTER, so the
	 * caller decides its text form.
	 */
	enum class AvatarsQueryParamFilterTypes {
		ONLY_OPEN,
		ONLY_USER_OWNED,
		ALL_USER_AVAILABLE
	}

	/**
	 * These are version tokens kept apart from the paths: the v1 and v2 segments above are
	 * literal, so changing a value here moves no path in this object.
	 */
	object ModuleVersionMappings {
		const val OG_METADATA_VERSION = "v1"

		const val SESSIONS_MODULE_VERSION = "v1"

		const val SESSIONS_MODULE_VERSION_V2 = "v2"

		const val USERS_MODULE_VERSION = "v1"

		const val COMMUNITIES_MODULE_VERSION = "v1"

		const val DEVICES_MODULE_VERSION = "v1"

		const val AVATAR_ASSETS_MODULE_VERSION = "v1"

		const val YOUTUBE_MODULE_VERSION = "v1"

		const val CALL_DATA_MODULE_VERSION = "v1"

		const val COMPETITIONS_MODULE_VERSION = "v1"

		const val CALLER_ID_MODULE_VERSION = "v1"

		const val UTILITY_MODULE_VERSION = "v1"

		const val USER_NAMES_MODULE_VERSION = "v1"
	}

	/**
	 * A non-null veldaren.server.url system property wins and is returned unchanged, whatever
	 * isRateLimited is. Otherwise true picks PRODUCTION_RATE_LIMITED and the default false picks
	 * PRODUCTION. Enum bases have no trailing slash and most paths have no leading one, so the
	 * joiner must add the separator.
	 */
	fun getServerAddress(isRateLimited: Boolean = false): String {
		System.getProperty("veldaren.server.url")?.let { return it }
		if(isRateLimited) {
			return DatarainEndpointType.PRODUCTION_RATE_LIMITED.url
		} else {
			return DatarainEndpointType.PRODUCTION.url
		}
	}
}
