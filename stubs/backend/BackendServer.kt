// Stand-in for the app's own REST backend (not reachable here): an HTTP server on 127.0.0.1 with in-memory users, OTPs, tokens, collages, reactions, links, scratch cards, communities and uploaded S3 objects.
package backend

import com.google.firebase.auth.PhoneAuthProvider
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.MGF1ParameterSpec
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

class BackendServer : AutoCloseable {
    class HttpError(val code: Int, message: String) : RuntimeException(message)

    class User(val id: String) {
        var countryCode: String? = null
        var number: Long? = null
        var username = ""
        var name = ""
        var googleId: String? = null
        var facebookId: String? = null
        var email: String? = null
        var category: String? = null
        var banned = false
        var currency = 0L
        var avatarId = "default"
        var loyaltyScore = 0.0
        var sinceVersion: Int? = null
        val callLegs = mutableListOf<JsonObject>()
        val competitionEntries = mutableListOf<JsonObject>()
        val flags = mutableMapOf<String, Int>()
        var userDevice: JsonObject? = null
        val e164 get() = number?.let { "+" + countryCode.orEmpty().filter(Char::isDigit) + it }
    }

    private class Request(val method: String, val path: List<String>, val query: Map<String, String>, val headers: Map<String, String>, val body: JsonElement?) {
        var user: User? = null
    }

    private val gson = Gson()
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val lock = Any()
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val sessionKey = ThreadLocal<Pair<ByteArray, ByteArray>>()
    private val created = ThreadLocal<Boolean>()

    private val otps = mutableMapOf<String, Int>()
    private val users = mutableListOf<User>()
    private val refreshTokens = mutableMapOf<String, String>()
    private val collages = mutableListOf<JsonObject>()
    private val reactions = mutableListOf<JsonObject>()
    private val likes = mutableMapOf<String, MutableSet<String>>()
    private val opens = mutableMapOf<String, MutableSet<String>>()
    private val scratchCards = mutableMapOf<String, MutableList<JsonObject>>()
    private val communities = mutableListOf<JsonObject>()
    private val communityMembers = mutableMapOf<String, MutableSet<String>>()
    private val communityCards = mutableMapOf<String, JsonArray>()
    private val youtubeVideos = mutableMapOf<String, JsonObject>()
    private val pages = ConcurrentHashMap<String, String>()
    private val objects = ConcurrentHashMap<String, ByteArray>()
    private val devices = mutableMapOf<String, JsonObject>()
    private val iceServers = JsonArray()
    private val callScreenBackgrounds = JsonArray()
    private val avatarCategories = JsonArray()
    private val avatars = JsonArray()
    private val onboardingVideos = mutableListOf<Triple<Int, Int, String>>()
    private var lottieOnboarding: JsonObject? = null
    private val rsaKeys by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }

    var accessTokenTtlSeconds = 3600L
    val decryptedIvs: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    val linkAuthority = com.veldaren.app.utils.getAppServerUrl()
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): BackendServer {
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = executor
        server.start()
        System.setProperty(SERVER_URL_PROPERTY, url)
        System.setProperty(S3_URL_PROPERTY, "$url/s3")
        return this
    }

    override fun close() {
        server.stop(0)
        executor.shutdownNow()
        System.clearProperty(SERVER_URL_PROPERTY)
        System.clearProperty(S3_URL_PROPERTY)
    }

    fun lastOtp(countryCode: String, number: Long): Int? = synchronized(lock) { otps[phoneKey(countryCode, number)] }

    fun user(id: String): User? = synchronized(lock) { users.find { it.id == id } }

    fun storedObject(bucket: String, key: String): ByteArray? = objects["$bucket/$key"]

    fun addIceServer(url: String, username: String? = null, credential: String? = null) = synchronized(lock) {
        iceServers.add(obj("url" to url, "username" to username, "credential" to credential))
    }

    fun addCallScreenBackground(background: JsonObject) = synchronized(lock) { callScreenBackgrounds.add(background) }

    fun addAvatar(category: JsonObject, avatar: JsonObject) = synchronized(lock) {
        if (avatarCategories.none { it.asJsonObject.str("id") == category.str("id") }) avatarCategories.add(category)
        avatars.add(avatar)
    }

    fun addOnboardingVideo(width: Int, height: Int, videoUrl: String) = synchronized(lock) { onboardingVideos.add(Triple(width, height, videoUrl)) }

    fun setLottieOnboarding(lottie: JsonObject?) = synchronized(lock) { lottieOnboarding = lottie }

    fun likeCount(shortUrlId: String): Int = synchronized(lock) { likes[shortUrlId]?.size ?: 0 }

    fun userByNumber(countryCode: String, number: Long): User? = synchronized(lock) {
        users.find { it.number == number && it.countryCode?.filter(Char::isDigit) == countryCode.filter(Char::isDigit) }
    }

    fun revokeSessions(userId: String) = synchronized(lock) { refreshTokens.values.removeAll { it == userId } }

    fun registerUser(countryCode: String, number: Long, username: String = ""): User = synchronized(lock) {
        userByNumber(countryCode, number) ?: newUser().also {
            it.countryCode = countryCode
            it.number = number
            it.username = username
        }
    }

    fun addYoutubeVideo(id: String, title: String, channelTitle: String, duration: String, viewCount: Long) = synchronized(lock) {
        youtubeVideos[id] = JsonObject().apply {
            addProperty("kind", "youtube#video")
            addProperty("id", id)
            add("snippet", JsonObject().apply {
                addProperty("title", title)
                addProperty("channelTitle", channelTitle)
                add("thumbnails", JsonObject().apply {
                    add("high", JsonObject().apply { addProperty("url", "$url/thumbnails/$id.jpg") })
                })
            })
            add("contentDetails", JsonObject().apply { addProperty("duration", duration) })
            add("statistics", JsonObject().apply { addProperty("viewCount", viewCount.toString()) })
        }
    }

    fun addCommunity(name: String, slug: String, cardSections: JsonArray = JsonArray()): String = synchronized(lock) {
        val id = objectId()
        communities.add(JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("slug", slug)
            addProperty("key", slug)
            addProperty("createdAt", java.time.Instant.now().toString())
            addProperty("memberCount", 0)
        })
        communityCards[id] = cardSections
        id
    }

    fun publishPage(path: String, html: String): String {
        pages[path.trimStart('/')] = html
        return "$url/pages/" + path.trimStart('/')
    }

    private fun handle(exchange: HttpExchange) {
        var status = 200
        var payload: JsonElement = JsonNull.INSTANCE
        var html: String? = null
        try {
            val uri = exchange.requestURI
            val path = uri.rawPath.split("/").filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
            if (path.firstOrNull() == "s3" && exchange.requestMethod == "PUT") {
                objects[path.drop(1).joinToString("/")] = exchange.requestBody.readBytes()
                synchronized(lock) { reactions.forEach { markUploaded(it) } }
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
                return
            } else if (path.firstOrNull() == "s3") {
                val data = objects[path.drop(1).joinToString("/")]
                exchange.sendResponseHeaders(if (data == null) 404 else 200, data?.size?.toLong() ?: -1)
                exchange.responseBody.use { out -> data?.let { out.write(it) } }
                return
            } else if (path.firstOrNull() == "emojis" || path.firstOrNull() == "badges") {
                val png = emojiPng(path.drop(1).joinToString("/").removeSuffix(".png"))
                exchange.responseHeaders.add("Content-Type", "image/png")
                exchange.sendResponseHeaders(if (png == null) 404 else 200, png?.size?.toLong() ?: -1)
                exchange.responseBody.use { out -> png?.let { out.write(it) } }
                return
            } else if (path.firstOrNull() == "pages") {
                html = pages[path.drop(1).joinToString("/")] ?: throw HttpError(404, "No page")
            } else {
                val query = uri.rawQuery?.split("&")?.filter { it.contains("=") }?.associate {
                    URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
                } ?: emptyMap()
                val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
                val raw = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val text = if (headers["content-encryption"] == "true") decryptBody(raw) else raw
                val body = if (text.isBlank()) null else JsonParser.parseString(text)
                payload = synchronized(lock) { route(Request(exchange.requestMethod, path, query, headers, body)) }
                if (created.get() == true) status = 201
            }
        } catch (e: java.security.GeneralSecurityException) {
            status = 406
            payload = JsonObject().apply { addProperty("msg", "Undecryptable body") }
        } catch (e: HttpError) {
            status = e.code
            payload = JsonObject().apply { addProperty("msg", e.message) }
        } catch (e: RuntimeException) {
            status = 400
            payload = JsonObject().apply { addProperty("msg", e.toString()) }
        }
        val plain = (html ?: gson.toJson(payload)).toByteArray()
        val bytes = if (status / 100 == 2 && html == null && sessionKey.get() != null && exchange.requestHeaders.getFirst("Accept-Encryption") == "true") {
            aes(Cipher.ENCRYPT_MODE, plain)
        } else plain
        sessionKey.remove()
        created.remove()
        exchange.responseHeaders.add("Content-Type", if (html != null) "text/html" else "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun emojiPng(name: String): ByteArray? {
        val (colour, shape) = when (name.uppercase()) {
            "1F600" -> 0xFFFFC107.toInt() to java.awt.geom.Ellipse2D.Float(8f, 8f, 112f, 112f)
            "1F525" -> 0xFFFF5722.toInt() to java.awt.Polygon(intArrayOf(64, 120, 8), intArrayOf(8, 120, 120), 3)
            "2764" -> 0xFFE91E63.toInt() to java.awt.Polygon(intArrayOf(64, 120, 64, 8), intArrayOf(8, 64, 120, 64), 4)
            "MEDAL" -> 0xFFAB47BC.toInt() to java.awt.geom.Ellipse2D.Float(8f, 8f, 112f, 112f)
            else -> return null
        }
        val image = java.awt.image.BufferedImage(128, 128, java.awt.image.BufferedImage.TYPE_INT_ARGB)
        image.createGraphics().apply { color = java.awt.Color(colour, true); fill(shape); dispose() }
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun route(r: Request): JsonElement {
        val p = r.path.joinToString("/")
        fun at(i: Int) = r.path[i]
        when {
            p == "users/v1/sendOtp" -> return sendOtp(r, resend = false)
            p == "users/v1/resendOtp" -> return sendOtp(r, resend = true)
            p == "users/v1/verify" || p == "users/v2/verify" -> return verify(r)
            p == "users/v1/refreshAccessToken" || p == "users/v2/refreshAccessToken" -> return refresh(r)
            r.path.firstOrNull() == "getMetaFromUrl" && r.path.size == 3 -> return metadata(URLDecoder.decode(at(2), "UTF-8")) ?: throw HttpError(404, "Unreachable url")
            p == "users/v1/verifyAnonymously" -> return issueTokens(newUser())
            p == "utilities/v1/isClientServerTimeInSync" -> return JsonParser.parseString(isTimeInSync(r.query["clientTime"]?.toLong()).toString())
            p == "utilities/v1/security/getPublicEncryptionKey" -> return obj(
                "publicKey" to Base64.getEncoder().encodeToString(rsaKeys.public.encoded),
                "ttl" to System.currentTimeMillis() + 86_400_000L)
            p == "utilities/v1/getIceServerUrls" -> return obj("iceServerList" to iceServers.deepCopy(), "expiresAt" to System.currentTimeMillis() + 86_400_000L)
            p == "utilities/v1/getCallScreenBackgrounds" -> return callScreenBackgrounds.deepCopy()
            p == "utilities/v1/fetchOnboardingData" -> return onboarding(r.int("width"), r.int("height"))
            p == "utilities/v1/getOnboardingVideoLink" ->
                return JsonParser.parseString(gson.toJson(closestVideo(r.double("width"), r.double("height")) ?: throw HttpError(404, "No onboarding video")))
            p == "youtube/v1/getDataForIds" -> return JsonArray().apply {
                r.query["videoIds"].orEmpty().split(",").mapNotNull { youtubeVideos[it.trim()] }.forEach { add(it) }
            }
        }
        val user = authenticate(r)
        return when {
            p == "usernames/v1/checkAvailability" -> obj("isAvailable" to isUsernameFree(r.query["username"].orEmpty(), user))
            p == "users/v1/update" -> {
                val username = r.string("username")
                if (!isUsernameFree(username, user)) throw HttpError(412, "Username taken")
                user.username = username
                user.name = r.string("name")
                JsonParser.parseString("true")
            }
            p == "users/v1/updateUserCategory" && r.method == "PUT" -> {
                user.category = r.string("userCategory")
                JsonNull.INSTANCE
            }
            p == "users/v1/me" || p == "users/v1/getUserDetails" -> userJson(user).apply {
                add("badgesList", JsonArray().apply { listOf("collages", "opens").forEach { add(badgeInfo(user, it)) } })
            }
            p == "users/v1/nosSy" -> matchNumbers(r)
            p == "users/v1/syncLoginData" || p == "users/v1/syncUnverifiedUserData" -> syncLoginData(r, user)
            p == "devices/v1/updateDeviceInfo" -> {
                val body = r.body!!.asJsonObject
                val id = body.str("deviceObjectId") ?: objectId()
                val device = devices.getOrPut(id) { obj("userId" to user.id, "active" to true) }
                if (device.str("userId") != user.id) throw HttpError(403, "Not your device")
                device.add("device", body.get("device"))
                JsonNull.INSTANCE
            }
            p == "users/v1/updateUserDevices" -> {
                if (r.string("objectId") != user.id) throw HttpError(403, "Not your account")
                user.userDevice = r.body!!.asJsonObject.getAsJsonObject("userDevice")
                JsonNull.INSTANCE
            }
            p == "users/v1/forceSetActiveDevice" -> {
                if (r.string("userObjectId") != user.id) throw HttpError(403, "Not your account")
                val id = r.string("deviceObjectId")
                ownDevice(id, user)
                devices.filterValues { it.str("userId") == user.id }.forEach { (key, device) -> device.addProperty("active", key == id) }
                JsonNull.INSTANCE
            }
            p == "users/v1/logoutUser" -> {
                if (r.string("userObjectId") != user.id) throw HttpError(403, "Not your account")
                ownDevice(r.string("deviceObjectId"), user).addProperty("active", false)
                revokeSessions(user.id)
                JsonNull.INSTANCE
            }
            p == "users/v1/setAvatar" -> {
                val assetId = r.string("assetId")
                if (assetId != "default" && avatars.none { it.asJsonObject.str("id") == assetId }) throw HttpError(404, "No avatar")
                user.avatarId = assetId
                JsonParser.parseString("true")
            }
            p == "users/v1/loyaltyScore" -> JsonParser.parseString(user.loyaltyScore.toString())
            p == "users/v1/getByUsername" -> users.find { it.username.isNotEmpty() && it.username.equals(r.query["username"], ignoreCase = true) }
                ?.let { obj("firebaseId" to it.id, "userId" to it.id, "userAvatar" to avatarJson(it)) } ?: throw HttpError(404, "No user")
            p == "utilities/v1/getQUserDetailsFor" -> userForNumber(r.query["number"].orEmpty()).let {
                obj("isQUser" to (it != null), "qUserInfo" to it?.let { u -> obj("id" to u.id, "verifiedNumber" to u.e164, "firebaseId" to u.id) })
            }
            p == "callerId/v1/getIdForNumber" -> {
                val number = r.query["number"].orEmpty()
                val owner = users.find { it.e164 != null && sha256(it.e164!!) == number }
                obj("number" to number, "name" to owner?.name?.ifEmpty { null }, "nameSource" to owner?.let { "QUSER" },
                    "ownerDetails" to owner?.let { obj("userId" to it.id, "name" to it.name, "lastUpdatedAt" to System.currentTimeMillis(), "isVerifiedUser" to (it.e164 != null)) })
            }
            p == "callData/v1/syncCallLegs" -> JsonArray().apply {
                val deviceId = r.body!!.asJsonObject.str("deviceObjectId")
                r.body.asJsonObject.getAsJsonArray("callLegs").forEach { element ->
                    val leg = element.asJsonObject.deepCopy()
                    val stored = user.callLegs.find { it.get("date")?.asLong == leg.get("date")?.asLong && it.str("deviceObjectId") == (leg.str("deviceObjectId") ?: deviceId) }
                    val id = stored?.str("_id") ?: objectId()
                    stored?.let { user.callLegs.remove(it) }
                    leg.addProperty("_id", id)
                    leg.addProperty("userObjectId", user.id)
                    if (leg.str("deviceObjectId") == null) leg.addProperty("deviceObjectId", deviceId)
                    user.callLegs.add(leg)
                    add(obj("date" to leg.get("date")?.asLong, "mongoObjectId" to id))
                }
            }
            p == "callData/v1/fetchCallLegsForUser" -> JsonArray().apply {
                val owner = r.query["deviceObjectId"]
                val from = r.query["fromDate"]?.toLong() ?: Long.MIN_VALUE
                val to = r.query["toDate"]?.toLong() ?: Long.MAX_VALUE
                user.callLegs.filter { (it.str("deviceObjectId") == owner || it.str("userObjectId") == owner) && it.get("date").asLong in from..to }
                    .sortedByDescending { it.get("date").asLong }
                    .drop(r.query["skip"]?.toInt() ?: 0)
                    .take(r.query["limit"]?.toInt() ?: Int.MAX_VALUE)
                    .forEach { add(it) }
            }
            p == "assets/avatars/v1/getCategories" -> obj("categories" to avatarCategories.deepCopy())
            p == "assets/avatars/v1/get" -> obj("avatars" to JsonArray().apply {
                avatars.map { it.asJsonObject }.filter { r.query["filter"] != "ONLY_OPEN" || it.get("isLocked")?.asBoolean != true }
                    .forEach { add(it.deepCopy().apply { addProperty("dpi", r.query["dpi"]?.toInt()) }) }
            })
            p == "competitions/v1/participate" -> {
                val entry = r.body!!.asJsonObject
                if (entry.str("userId") != user.id) throw HttpError(403, "Not your entry")
                if (reactions.none { it.str("reactionObjectId") == entry.str("reactionDocId") }) throw HttpError(404, "No reaction")
                if (user.competitionEntries.any { it.str("competitionId") == entry.str("competitionId") }) throw HttpError(409, "Already participating")
                user.competitionEntries.add(entry)
                JsonNull.INSTANCE
            }
            p == "utilities/v1/generatePresignedUrl" -> {
                val key = "uploads/${user.id}/" + r.string("objectKey").trimStart('/')
                obj("uploadPresignedUrl" to "$url/s3/$key", "downloadPresignedUrl" to "$url/s3/$key")
            }
            p == "pro/v1/getLatestApplication" -> obj("canApply" to (user.flags["proUsrF"] != FLAG_ENABLED && user.category != null), "proApplication" to null)
            p == "users/v1/badgeInfo" -> badgeInfo(user, r.query["badgeId"].orEmpty())
            p == "sessions/v1/open" -> open(r)
            p == "sessions/v1/reactions/upload" -> uploadReactions(r, user)
            p == "sessions/v1/reactions/find" -> JsonArray().apply {
                reactions.filter { rx ->
                    r.query["youtubeVideoId"]?.let { rx.str("youtubeVideoId") == it } != false &&
                        r.query["userId"]?.let { id -> rx.reactionUsers().contains(id) } != false
                }.forEach { add(reactionFor(it, user)) }
            }
            r.path.size == 5 && p.startsWith("sessions/v1/reactions/") && at(4) == "syncData" -> {
                reaction(at(3)).addProperty("emojiReactionsSyncedAt", System.currentTimeMillis())
                JsonNull.INSTANCE
            }
            r.path.size == 4 && p.startsWith("sessions/v1/reactions/") ->
                reactionFor(reactions.find { it.str("shortUrlId") == at(3) } ?: throw HttpError(404, "No reaction"), user)
            p == "sessions/v1/likes/register" -> {
                likes.getOrPut(r.string("reactionShortUrlId")) { mutableSetOf() }.add(user.id)
                JsonNull.INSTANCE
            }
            p == "sessions/v1/unlikes/register" -> {
                likes[r.string("reactionShortUrlId")]?.remove(user.id)
                JsonNull.INSTANCE
            }
            p == "sessions/v1/collages/create" -> createCollage(r, user)
            p == "sessions/v1/collages/me" -> JsonArray().apply {
                collages.filter { it.str("creatorUserId") == user.id }.forEach {
                    add(collageResponse(it, user, r.query["shouldFetchReactionDocs"] == "true", r.query["shouldFetchOGMetadata"] == "true"))
                }
            }
            p == "sessions/v1/collages/find" -> JsonArray().apply {
                val ids = r.query["collageIds"]?.split(",")
                collages.filter { c ->
                    ids?.contains(c.str("collageId")) != false && r.query["userId"]?.let { c.str("creatorUserId") == it } != false &&
                        r.query["youtubeVideoId"]?.let { c.str("youtubeVideoId") == it } != false
                }.forEach { add(collageResponse(it, user, true, false)) }
            }
            p == "sessions/v1/collages/getByShortenedLink" -> collageByLink(r.query["shortenedLink"].orEmpty())
            p == "sessions/v1/collages/getScratchCards" -> JsonArray().apply { scratchCards[user.id].orEmpty().forEach { add(it) } }
            p == "sessions/v1/collages/claimScratchCard" -> claimScratchCard(r.string("scratchCardId"), user)
            p == "sessions/v1/collages/customisedLinks/checkAvailability" ->
                obj("available" to isCustomNameFree(r.query["customisedName"].orEmpty()))
            p == "sessions/v2/collages/customisedLinks/link" -> setCustomisedLink(r, user)
            p == "sessions/v1/collages/customisedLinks/switch" -> switchCustomisedLink(r, user)
            r.path.size == 5 && p.startsWith("sessions/v1/collages/") && at(4) == "addReactions" -> addReactions(collage(at(3)), r, user)
            r.path.size == 5 && p.startsWith("sessions/v1/collages/") && at(4) == "lock" -> {
                val collage = collage(at(3))
                if (collage.str("creatorUserId") != user.id) throw HttpError(403, "Not the creator")
                collage.addProperty("isLocked", true)
                JsonNull.INSTANCE
            }
            r.path.size == 5 && p.startsWith("sessions/v1/collages/") -> JsonArray().apply {
                collages.filter { it.str("creatorUserId") == at(3) && it.str("youtubeVideoId") == at(4) }
                    .forEach { add(collageResponse(it, user, true, false)) }
            }
            r.path.size == 4 && p.startsWith("sessions/v1/collages/") -> collageResponse(collage(at(3)), user, true, false)
            p == "communities/v1/get" -> JsonArray().apply { communities.forEach { add(it) } }
            p == "communities/v1/getByParam" -> communities.find { c ->
                r.query["id"]?.let { c.str("id") == it } ?: r.query["slug"]?.let { c.str("slug") == it } ?: false
            } ?: throw HttpError(404, "No community")
            p == "communities/v1/join" -> {
                val community = communities.find { it.str("id") == r.string("communityId") } ?: throw HttpError(404, "No community")
                val members = communityMembers.getOrPut(community.str("id")!!) { mutableSetOf() }
                members.add(user.id)
                community.addProperty("memberCount", members.size)
                community
            }
            p == "communities/v1/getCards" -> {
                val id = r.query["communityId"] ?: communities.firstOrNull()?.str("id")
                obj("sections" to (communityCards[id] ?: JsonArray()), "variant" to 1)
            }
            else -> throw HttpError(404, "No route for ${r.method} /$p")
        }
    }

    private fun sendOtp(r: Request, resend: Boolean): JsonElement {
        val key = phoneKey(r.string("countryCode"), r.long("number"))
        if (resend && key !in otps) return obj("sent" to false)
        otps[key] = 100000 + random.nextInt(900000)
        return obj("sent" to true)
    }

    private fun verify(r: Request): JsonElement {
        val body = r.body?.asJsonObject ?: throw HttpError(400, "No body")
        val known = users.toList()
        val user = when {
            body.has("phoneNumber") && !body.get("phoneNumber").isJsonNull -> {
                val phone = body.getAsJsonObject("phoneNumber")
                val countryCode = phone.get("countryCode").asString
                val number = phone.get("number").asLong
                val key = phoneKey(countryCode, number)
                val otp = phone.get("otp")?.takeUnless { it.isJsonNull }?.asInt
                val smsCode = PhoneAuthProvider.getInstance().lastCodeSentTo("+" + countryCode.filter(Char::isDigit) + number)?.toInt()
                if ((otps[key] == null || otp != otps[key]) && (smsCode == null || otp != smsCode)) {
                    throw HttpError(400, "Invalid OTP")
                }
                otps.remove(key)
                val caller = r.headers["x-auth-id-token-v2"]?.let { authenticate(r) }
                userByNumber(countryCode, number)?.takeIf { caller != null && it !== caller }?.number = null
                (caller ?: userByNumber(countryCode, number) ?: newUser()).also {
                    it.countryCode = countryCode
                    it.number = number
                }
            }
            body.has("googleIdToken") && !body.get("googleIdToken").isJsonNull -> {
                val claims = idTokenClaims(body.get("googleIdToken").asString)
                val googleId = claims.str("sub") ?: throw HttpError(401, "Invalid Google token")
                (users.find { it.googleId == googleId } ?: newUser().also { it.googleId = googleId }).also {
                    it.email = claims.str("email")
                    if (it.name.isEmpty()) it.name = claims.str("name").orEmpty()
                }
            }
            body.has("fbIdToken") && !body.get("fbIdToken").isJsonNull -> {
                val claims = idTokenClaims(body.get("fbIdToken").asString)
                val facebookId = claims.str("sub") ?: throw HttpError(401, "Invalid Facebook token")
                (users.find { it.facebookId == facebookId } ?: newUser().also { it.facebookId = facebookId }).also {
                    if (it.name.isEmpty()) it.name = claims.str("name").orEmpty()
                }
            }
            else -> throw HttpError(400, "Nothing to verify")
        }
        if (user.banned) throw HttpError(403, "SPAM")
        return issueTokens(user).apply { if (user !in known) addProperty("userType", "NEW_USER") }
    }

    private fun issueTokens(user: User): JsonObject {
        val refreshToken = token()
        refreshTokens[refreshToken] = user.id
        return userJson(user).apply {
            addProperty("accessToken", accessToken(user))
            addProperty("refreshToken", refreshToken)
        }
    }

    private fun isTimeInSync(clientTime: Long?) = clientTime != null && Math.abs(System.currentTimeMillis() - clientTime) <= 300_000L

    private fun syncLoginData(r: Request, user: User): JsonElement {
        val body = r.body!!.asJsonObject
        val version = r.headers["x-android-client-version"]?.toIntOrNull() ?: 0
        val isNewUser = user.sinceVersion == null
        if (isNewUser) user.sinceVersion = version
        val androidId = body.getAsJsonObject("deviceInfo")?.str("androidId")
        val deviceId = devices.entries.find { it.value.str("userId") == user.id && it.value.getAsJsonObject("device")?.str("androidId") == androidId }?.key
            ?: objectId().also { devices[it] = obj("userId" to user.id, "active" to true) }
        body.get("deviceInfo")?.let { devices[deviceId]!!.add("device", it) }
        val clientTime = body.get("clientTime")?.asLong
        return obj("user" to userDocument(user), "isNewUser" to isNewUser, "sinceVersion" to user.sinceVersion, "userSinceAndroidVersion" to user.sinceVersion,
            "deviceObjectId" to deviceId, "isClientServerTimeInSync" to (clientTime == null || clientTime < 0 || isTimeInSync(clientTime)))
    }

    private fun userDocument(user: User) = obj("id" to user.id, "name" to user.name, "displayName" to user.name.ifEmpty { null },
        "nickname" to user.username.ifEmpty { null }, "isVerified" to (user.e164 != null), "updatedAt" to System.currentTimeMillis(),
        "currency" to user.currency, "totalCurrency" to user.currency)

    private fun ownDevice(id: String, user: User): JsonObject {
        val device = devices[id] ?: throw HttpError(404, "No device")
        if (device.str("userId") != user.id) throw HttpError(403, "Not your device")
        return device
    }

    private fun userForNumber(number: String): User? {
        val digits = number.filter(Char::isDigit)
        return users.find { u -> u.e164 != null && digits.isNotEmpty() && (u.e164!!.filter(Char::isDigit) == digits || u.number.toString() == digits) }
    }

    private fun avatarJson(user: User): JsonObject = avatars.map { it.asJsonObject }.find { it.str("id") == user.avatarId }?.deepCopy()
        ?: obj("id" to "default", "url" to "$url/avatars/default.png")

    private fun closestVideo(width: Double, height: Double): String? =
        onboardingVideos.minByOrNull { Math.abs(it.second.toDouble() / it.first - height / width) }?.third

    private fun onboarding(width: Int, height: Int): JsonElement {
        val video = closestVideo(width.toDouble(), height.toDouble())
        if (video == null && lottieOnboarding == null) throw HttpError(404, "No onboarding content")
        return obj("videoOnBoarding" to video?.let { obj("url" to it) }, "lottieOnBoarding" to lottieOnboarding?.deepCopy())
    }

    private fun decryptBody(text: String): String {
        val body = JsonParser.parseString(text).asJsonObject
        val rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply {
            init(Cipher.DECRYPT_MODE, rsaKeys.private, OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT))
        }
        val key = rsa.doFinal(Base64.getDecoder().decode(body.str("aesKey")))
        val iv = rsa.doFinal(Base64.getDecoder().decode(body.str("iv")))
        sessionKey.set(key to iv)
        decryptedIvs.add(Base64.getEncoder().encodeToString(iv))
        return aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(body.str("data"))).toString(Charsets.UTF_8)
    }

    private fun aes(mode: Int, data: ByteArray): ByteArray {
        val (key, iv) = sessionKey.get()
        return Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv)) }.doFinal(data)
    }

    private fun refresh(r: Request): JsonElement {
        val userId = refreshTokens[r.string("refreshToken")] ?: throw HttpError(401, "Unknown refresh token")
        val expired = r.headers["x-auth-id-token-v2"]?.let { readToken(it, checkExpiry = false) }
        if (expired == null || expired.str("sub") != userId) throw HttpError(401, "Token does not match")
        val user = user(userId)!!
        if (user.banned) throw HttpError(403, "SPAM")
        return obj("accessToken" to accessToken(user))
    }

    private fun authenticate(r: Request): User {
        val claims = r.headers["x-auth-id-token-v2"]?.let { readToken(it, checkExpiry = true) } ?: throw HttpError(401, "Unauthorized")
        val user = users.find { it.id == claims.str("sub") } ?: throw HttpError(401, "Unknown user")
        if (user.banned) throw HttpError(403, "SPAM")
        r.user = user
        return user
    }

    private fun accessToken(user: User): String {
        val now = System.currentTimeMillis() / 1000
        val claims = JsonObject().apply {
            addProperty("sub", user.id)
            addProperty("jti", objectId())
            addProperty("iat", now)
            addProperty("exp", now + accessTokenTtlSeconds)
            for (flag in listOf("proUsrF", "brndLkF", "lkCustF", "swthCstLkF")) addProperty(flag, user.flags[flag] ?: 0)
        }
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val unsigned = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(claims.toString().toByteArray())
        return unsigned + "." + encoder.encodeToString(sign(unsigned))
    }

    private fun readToken(token: String, checkExpiry: Boolean): JsonObject? {
        val parts = token.split(".")
        if (parts.size != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]), Base64.getUrlDecoder().decode(parts[2]))) return null
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        if (checkExpiry && claims.get("exp").asLong <= System.currentTimeMillis() / 1000) return null
        return claims
    }

    private fun idTokenClaims(token: String): JsonObject = runCatching {
        JsonParser.parseString(String(Base64.getUrlDecoder().decode(token.split(".")[1]))).asJsonObject
    }.getOrElse { throw HttpError(401, "Malformed id token") }

    private fun sign(data: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(data.toByteArray())

    private fun newUser() = User(objectId()).also { users.add(it) }

    private fun userJson(user: User) = JsonObject().apply {
        addProperty("userObjectId", user.id)
        addProperty("username", user.username)
        addProperty("name", user.name)
        add("userAvatar", avatarJson(user))
        addProperty("userType", if (user.flags["proUsrF"] == 64) "PRO" else "REGULAR")
        addProperty("googleId", user.googleId)
        addProperty("facebookId", user.facebookId)
        addProperty("currency", user.currency)
        addProperty("totalCurrency", user.currency)
        addProperty("totalCollagesCount", collages.count { it.str("creatorUserId") == user.id })
        addProperty("verifiedNumber", user.e164)
        addProperty("userCategory", user.category)
        addProperty("verifiedGmail", user.email)
    }

    private fun isUsernameFree(username: String, self: User) =
        username.matches(Regex("[A-Za-z0-9_.]{3,30}")) && users.none { it !== self && it.username.equals(username, ignoreCase = true) }

    private fun matchNumbers(r: Request): JsonElement {
        if (r.headers["x-sync-flag"].isNullOrEmpty()) throw HttpError(400, "Missing X-Sync-Flag")
        val byHash = users.filter { it.e164 != null }.associateBy { sha256(it.e164!!) }
        return JsonArray().apply {
            r.body!!.asJsonArray.mapNotNull { byHash[it.asJsonObject.str("hashedNumber")] }.distinct().forEach {
                add(obj("id" to it.id, "verifiedNumber" to it.e164, "firebaseId" to it.id))
            }
        }
    }

    private fun uploadReactions(r: Request, user: User) = JsonArray().apply {
        for (element in r.body!!.asJsonArray) {
            val incoming = element.asJsonObject
            val reactionId = incoming.str("reactionId") ?: throw HttpError(400, "reactionId missing")
            val existing = reactions.find { it.str("reactionId") == reactionId }
            val stored = existing ?: JsonObject().also {
                it.addProperty("reactionObjectId", objectId())
                it.addProperty("shortUrlId", shortCode())
                reactions.add(it)
            }
            for ((key, value) in incoming.entrySet()) if (key != "shortUrlId" && key != "reactionObjectId" && key != "reactions") stored.add(key, value)
            val clips = stored.getAsJsonArray("reactions") ?: JsonArray().also { stored.add("reactions", it) }
            incoming.getAsJsonArray("reactions")?.forEach { clip ->
                if (clip.asJsonObject.str("videoS3Path")?.let { key -> clips.any { it.asJsonObject.str("videoS3Path") == key } } != true) clips.add(clip)
            }
            stored.getAsJsonArray("reactions")?.forEach { it.asJsonObject.addProperty("userId", user.id) }
            markUploaded(stored)
            add(obj("reactionObjectId" to stored.str("reactionObjectId"), "shortUrlId" to stored.str("shortUrlId"),
                "reactionId" to reactionId, "failedInsert" to false))
        }
    }

    private fun markUploaded(reaction: JsonObject) = reaction.getAsJsonArray("reactions")?.forEach { element ->
        val clip = element.asJsonObject
        val key = clip.str("videoS3Path")?.let { path -> objects.keys.find { it.substringAfter("/") == path } }
        clip.addProperty("status", if (key == null) "UPLOADING" else "UPLOADED")
        clip.addProperty("videoUrl", key?.let { "$url/s3/$it" })
    }

    private fun JsonObject.reactionUsers() = getAsJsonArray("reactions")?.mapNotNull { it.asJsonObject.str("userId") }.orEmpty()

    private fun reaction(id: String) = reactions.find { it.str("reactionId") == id } ?: throw HttpError(404, "No reaction")

    private fun reactionFor(stored: JsonObject, viewer: User): JsonObject = stored.deepCopy().apply {
        val liked = likes[str("shortUrlId")].orEmpty()
        getAsJsonArray("reactions")?.forEach {
            it.asJsonObject.addProperty("likeCount", liked.size)
            it.asJsonObject.addProperty("likedByUser", viewer.id in liked)
            it.asJsonObject.addProperty("shortUrlId", str("shortUrlId"))
        }
    }

    private fun createCollage(r: Request, user: User): JsonElement {
        val contentUrl = r.body!!.asJsonObject.str("contentUrl")
        collages.find { contentUrl != null && it.str("creatorUserId") == user.id && it.str("contentUrl") == contentUrl }?.let { return it }
        created.set(true)
        val now = System.currentTimeMillis()
        val code = shortCode()
        val collage = JsonObject().apply {
            addProperty("collageId", objectId())
            addProperty("creatorUserId", user.id)
            addProperty("youtubeVideoId", r.body!!.asJsonObject.str("youtubeId"))
            addProperty("contentUrl", contentUrl)
            addProperty("contentIdPrefix", contentUrl?.let { runCatching { URI(it).host?.removePrefix("www.") }.getOrNull() })
            addProperty("isLocked", false)
            addProperty("createdAt", now)
            addProperty("updatedAt", now)
            addProperty("modifiedUrl", "https://$linkAuthority/$code")
            addProperty("modifiedUrlAuthority", "$linkAuthority/")
            addProperty("modifiedUrlCustomisablePath", code)
            addProperty("openCount", 0)
            addProperty("openUsersCount", 0)
            addProperty("currency", 0)
            add("reactions", JsonArray())
        }
        collages.add(collage)
        r.body!!.asJsonObject.getAsJsonArray("collageEntries")?.let { addEntries(collage, it, user) }
        val card = JsonObject().apply {
            addProperty("id", objectId())
            addProperty("collageId", collage.str("collageId"))
            addProperty("createdAt", java.time.Instant.ofEpochMilli(now).toString())
            addProperty("expiresAt", java.time.Instant.ofEpochMilli(now + 7 * 86_400_000L).toString())
            addProperty("reward", 10 + random.nextInt(91))
            addProperty("state", "LOCKED")
            addProperty("type", "COLLAGE_OPENS")
            addProperty("unlockProgress", 0)
            addProperty("unlockProgressLimit", SCRATCH_CARD_OPENS)
        }
        scratchCards.getOrPut(user.id) { mutableListOf() }.add(card)
        collage.add("scratchCardData", card)
        return collage
    }

    private fun addEntries(collage: JsonObject, entries: JsonArray, user: User) {
        if (collage.get("isLocked").asBoolean) throw HttpError(403, "Collage is locked")
        val list = collage.getAsJsonArray("reactions")
        for (element in entries) {
            val entry = element.asJsonObject
            if (list.any { it.asJsonObject.str("reactionId") == entry.str("reactionId") }) continue
            list.add(JsonObject().apply {
                addProperty("reactionId", entry.str("reactionId"))
                addProperty("shortUrlId", entry.str("shortUrlId"))
                addProperty("addedBy", user.id)
                addProperty("addedAt", System.currentTimeMillis())
            })
        }
        collage.addProperty("updatedAt", System.currentTimeMillis())
    }

    private fun addReactions(collage: JsonObject, r: Request, user: User): JsonElement {
        addEntries(collage, r.body!!.asJsonArray, user)
        return JsonNull.INSTANCE
    }

    private fun collage(id: String) = collages.find { it.str("collageId") == id } ?: throw HttpError(404, "No collage")

    private fun collageByLink(link: String): JsonObject {
        val trimmed = link.trim().removeSuffix("/").substringAfter("://")
        return collages.find { it.str("modifiedUrl")?.substringAfter("://") == trimmed || it.str("customisedModifiedUrl")?.substringAfter("://") == trimmed }
            ?: throw HttpError(404, "No collage for link")
    }

    private fun collageResponse(collage: JsonObject, viewer: User, withReactions: Boolean, withMetadata: Boolean) = JsonObject().apply {
        add("collage", collage)
        if (withReactions) add("reactionDocs", JsonArray().apply {
            collage.getAsJsonArray("reactions").forEach { entry ->
                reactions.find { it.str("reactionId") == entry.asJsonObject.str("reactionId") }?.let { add(reactionFor(it, viewer)) }
            }
        })
        if (withMetadata) collage.str("contentUrl")?.let { metadata(it) }?.let { add("ogMetadata", it) }
    }

    private fun open(r: Request): JsonElement {
        val body = r.body!!.asJsonObject
        val collage = body.str("collageId")?.let { id -> collages.find { it.str("collageId") == id } }
            ?: body.str("shortenedLink")?.let { collageByLink(it) }
        val reaction = body.str("reactionShortUrlId")?.let { s -> reactions.find { it.str("shortUrlId") == s } }
        if (collage == null && reaction == null) throw HttpError(404, "Nothing to open")
        if (collage != null) {
            val visitors = opens.getOrPut(collage.str("collageId")!!) { mutableSetOf() }
            visitors.add(body.str("uuid") ?: r.user!!.id)
            collage.addProperty("openCount", collage.get("openCount").asLong + 1)
            collage.addProperty("openUsersCount", visitors.size)
            scratchCards.values.flatten().filter { it.str("collageId") == collage.str("collageId") && it.str("state") == "LOCKED" }.forEach {
                it.addProperty("unlockProgress", visitors.size.coerceAtMost(SCRATCH_CARD_OPENS))
                if (visitors.size >= SCRATCH_CARD_OPENS) it.addProperty("state", "UNLOCKED")
            }
        }
        return obj("contentUrl" to (collage?.str("contentUrl")), "youtubeVideoId" to (collage?.str("youtubeVideoId") ?: reaction?.str("youtubeVideoId")))
    }

    private fun claimScratchCard(id: String, user: User): JsonElement {
        val card = scratchCards[user.id].orEmpty().find { it.str("id") == id } ?: throw HttpError(404, "No scratch card")
        if (java.time.Instant.parse(card.str("expiresAt")).isBefore(java.time.Instant.now())) card.addProperty("state", "EXPIRED")
        when (card.str("state")) {
            "UNLOCKED" -> {
                card.addProperty("state", "CLAIMED")
                user.currency += card.get("reward").asLong
            }
            else -> throw HttpError(409, "Scratch card is ${card.str("state")}")
        }
        return JsonNull.INSTANCE
    }

    private fun badgeInfo(user: User, badgeId: String): JsonElement {
        val (title, category, count) = when (badgeId) {
            "collages" -> Triple("Creator", "Medal", collages.count { it.str("creatorUserId") == user.id }.toLong())
            "opens" -> Triple("Reach", "Achievement", collages.filter { it.str("creatorUserId") == user.id }.sumOf { it.get("openUsersCount").asLong })
            else -> throw HttpError(404, "No badge")
        }
        val milestones = listOf(0L, 1L, 5L, 25L, 100L)
        val level = milestones.indexOfLast { count >= it }.coerceAtMost(milestones.size - 2)
        return JsonObject().apply {
            addProperty("badgeId", badgeId)
            addProperty("category", category)
            addProperty("name", "$title level ${level + 1}")
            addProperty("level", level + 1)
            addProperty("levelId", "$badgeId-${level + 1}")
            addProperty("startMilestone", milestones[level])
            addProperty("finishMilestone", milestones[level + 1])
            addProperty("progress", count)
            addProperty("currencyAmount", (level + 1) * 10L)
            addProperty("iconLink", "$url/badges/medal.png")
            add("shareDetails", obj("text" to if (badgeId == "collages") "Collages made: $count" else "Link opens: $count"))
            add("uiScheme", obj("primaryColour" to if (badgeId == "collages") "#6A1B9A" else "#00695C", "secondaryColour" to "#FFFFFF"))
        }
    }

    private fun isCustomNameFree(name: String) = name.matches(Regex("[A-Za-z0-9_-]{3,40}")) &&
        collages.none { it.str("modifiedUrlCustomisablePath").equals(name, ignoreCase = true) || it.str("customisedModifiedUrl")?.endsWith("/$name", ignoreCase = true) == true }

    private fun setCustomisedLink(r: Request, user: User): JsonElement {
        val name = r.string("customisedName")
        val collage = collageByLink(r.string("shortenedLink"))
        val held = collages.find { it !== collage && it.str("creatorUserId") == user.id && it.str("customisedModifiedUrl").equals("https://$linkAuthority/$name", ignoreCase = true) }
        return when {
            collage.str("creatorUserId") != user.id -> obj("isLinked" to false, "reason" to "NOT_OWNER")
            user.flags["lkCustF"] != FLAG_ENABLED -> obj("isLinked" to false, "reason" to "NOT_ALLOWED")
            held != null -> obj("isLinked" to false, "reason" to "MAPPED_TO_DIFFERENT_LINK", "ogMetadata" to held.str("contentUrl")?.let { metadata(it) })
            !isCustomNameFree(name) -> obj("isLinked" to false, "reason" to "UNAVAILABLE")
            else -> {
                collage.addProperty("customisedModifiedUrl", "https://$linkAuthority/$name")
                JsonObject().apply {
                    addProperty("isLinked", true)
                    add("linkDetails", obj("customisedLink" to "https://$linkAuthority/$name", "urlAuthority" to "$linkAuthority/", "urlCustomisablePath" to name))
                    collage.str("contentUrl")?.let { metadata(it) }?.let { add("ogMetadata", it) }
                }
            }
        }
    }

    private fun switchCustomisedLink(r: Request, user: User): JsonElement {
        if (user.flags["swthCstLkF"] != FLAG_ENABLED) throw HttpError(403, "Switching links is not enabled")
        val name = r.string("customisedName")
        val link = "https://$linkAuthority/$name"
        val old = collages.find { it.str("customisedModifiedUrl") == link && it.str("creatorUserId") == user.id }
            ?: throw HttpError(404, "No collage holds $name")
        val target = collageByLink(r.string("shortenedLink"))
        if (target.str("creatorUserId") != user.id) throw HttpError(403, "Not the creator")
        old.remove("customisedModifiedUrl")
        target.addProperty("customisedModifiedUrl", link)
        return obj("oldLinkCollageId" to old.str("collageId"), "oldShortenedLink" to old.str("modifiedUrl"), "customisedLink" to link,
            "urlAuthority" to "$linkAuthority/", "urlCustomisablePath" to name)
    }

    private fun metadata(target: String): JsonObject? {
        val uri = runCatching { URI(target) }.getOrNull() ?: return null
        if (uri.host == null || runCatching { !InetAddress.getByName(uri.host).isLoopbackAddress }.getOrDefault(true)) return null
        val connection = uri.toURL().openConnection() as HttpURLConnection
        val html = runCatching { connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) } }.getOrNull() ?: return null
        fun meta(name: String) = Regex("""<meta[^>]+(?:property|name)="$name"[^>]+content="([^"]*)"""").find(html)?.groupValues?.get(1)
        return JsonObject().apply {
            addProperty("title", meta("og:title") ?: Regex("<title>([^<]*)</title>").find(html)?.groupValues?.get(1))
            addProperty("description", meta("og:description") ?: meta("description"))
            addProperty("imageLink", meta("og:image"))
            addProperty("publisher", meta("og:site_name"))
            addProperty("url", meta("og:url") ?: target)
        }
    }

    private fun Request.string(key: String): String =
        body?.asJsonObject?.get(key)?.takeUnless { it.isJsonNull }?.asString ?: throw HttpError(400, "$key missing")

    private fun Request.long(key: String): Long = string(key).toLong()

    private fun Request.int(key: String): Int = string(key).toInt()

    private fun Request.double(key: String): Double = string(key).toDouble()

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        for ((key, value) in pairs) when (value) {
            null -> add(key, JsonNull.INSTANCE)
            is JsonElement -> add(key, value)
            is Boolean -> addProperty(key, value)
            is Number -> addProperty(key, value)
            else -> addProperty(key, value.toString())
        }
    }

    private fun phoneKey(countryCode: String, number: Long) = countryCode.filter(Char::isDigit) + ":" + number

    private fun objectId() = ByteArray(12).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun token() = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also { random.nextBytes(it) })

    private fun shortCode(): String {
        val alphabet = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        while (true) {
            val code = (1..7).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")
            if (collages.none { it.str("modifiedUrlCustomisablePath") == code } && reactions.none { it.str("shortUrlId") == code }) return code
        }
    }

    companion object {
        const val SERVER_URL_PROPERTY = "veldaren.server.url"
        const val S3_URL_PROPERTY = "veldaren.s3.url"
        const val FLAG_ENABLED = 64
        const val SCRATCH_CARD_OPENS = 3

        fun sha256(text: String): String =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
