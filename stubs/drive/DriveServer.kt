// Stand-in for the Google Drive v3 files API (not reachable here): an HTTP server on 127.0.0.1 keeping each account's files and their content in memory, with resumable, multipart and simple uploads, metadata updates, list queries (name, mimeType, parents, trashed) per space, field selection, media downloads and deletes.
package drive

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream

class DriveServer : AutoCloseable {
    private class HttpError(val code: Int, val reason: String, message: String) : RuntimeException(message)
    private class StoredFile(val owner: String, val meta: JsonObject, val content: ByteArray?)
    private class Upload(val owner: String, val meta: JsonObject, val mediaType: String?, val fields: String?) {
        val content = ByteArrayOutputStream()
    }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val lock = Any()
    private val random = SecureRandom()
    private val tokens = mutableMapOf<String, String>()
    private val files = mutableListOf<StoredFile>()
    private val uploads = mutableMapOf<String, Upload>()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): DriveServer {
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = executor
        server.start()
        System.setProperty(URL_PROPERTY, url)
        return this
    }

    override fun close() {
        server.stop(0)
        executor.shutdownNow()
        System.clearProperty(URL_PROPERTY)
    }

    fun issueToken(account: String): String = synchronized(lock) { newId(32).also { tokens[it] = account } }

    fun revokeToken(token: String) = synchronized(lock) { tokens.remove(token) }

    fun fileNames(account: String): List<String> = synchronized(lock) { files.filter { it.owner == account }.map { it.meta.get("name").asString } }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath.trim('/').removePrefix("download/")
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }
            val body = exchange.requestBody.let { if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(it) else it }.readBytes()
            synchronized(lock) {
                val owner = tokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
                    ?: throw HttpError(401, "authError", "Invalid Credentials")
                when {
                    path == "upload/drive/v3/files" && exchange.requestMethod == "POST" -> startUpload(exchange, owner, query, body)
                    path == "upload/drive/v3/files" && exchange.requestMethod == "PUT" -> continueUpload(exchange, owner, query, body)
                    path == "drive/v3/files" && exchange.requestMethod == "POST" ->
                        sendJson(exchange, 200, select(create(owner, parse(body), null, null).meta, query["fields"] ?: FILE_FIELDS))
                    path == "drive/v3/files" && exchange.requestMethod == "GET" -> sendJson(exchange, 200, list(owner, query))
                    path.startsWith("drive/v3/files/") -> {
                        val id = path.removePrefix("drive/v3/files/")
                        val file = files.find { it.owner == owner && it.meta.get("id").asString == id }
                            ?: throw HttpError(404, "notFound", "File not found: $id.")
                        when {
                            exchange.requestMethod == "DELETE" -> {
                                files.remove(file)
                                sendBytes(exchange, 204, ByteArray(0), null)
                            }
                            exchange.requestMethod == "GET" && query["alt"] == "media" ->
                                sendBytes(exchange, 200, file.content ?: throw HttpError(403, "fileNotDownloadable", "Only files with binary content can be downloaded."), file.meta.get("mimeType").asString)
                            exchange.requestMethod == "GET" -> sendJson(exchange, 200, select(file.meta, query["fields"] ?: FILE_FIELDS))
                            exchange.requestMethod == "PATCH" || exchange.requestMethod == "POST" && exchange.requestHeaders.getFirst("X-HTTP-Method-Override") == "PATCH" -> {
                                for ((key, value) in parse(body).entrySet()) when (key) {
                                    "appProperties", "properties" -> {
                                        val stored = file.meta.getAsJsonObject(key) ?: JsonObject().also { file.meta.add(key, it) }
                                        for ((name, v) in value.asJsonObject.entrySet()) if (v.isJsonNull) stored.remove(name) else stored.add(name, v.deepCopy())
                                    }
                                    "name", "description", "mimeType" -> file.meta.add(key, value.deepCopy())
                                }
                                file.meta.addProperty("modifiedTime", Instant.now().toString())
                                sendJson(exchange, 200, select(file.meta, query["fields"] ?: FILE_FIELDS))
                            }
                            else -> throw HttpError(405, "methodNotAllowed", "Method not allowed")
                        }
                    }
                    else -> throw HttpError(404, "notFound", "Not Found")
                }
            }
        } catch (e: HttpError) {
            val error = JsonObject().apply {
                addProperty("domain", "global")
                addProperty("reason", e.reason)
                addProperty("message", e.message)
            }
            sendJson(exchange, e.code, JsonObject().apply {
                add("error", JsonObject().apply {
                    addProperty("code", e.code)
                    addProperty("message", e.message)
                    add("errors", JsonArray().apply { add(error) })
                })
            })
        } catch (e: Exception) {
            sendBytes(exchange, 500, e.toString().toByteArray(), "text/plain")
        } finally {
            exchange.close()
        }
    }

    private fun startUpload(exchange: HttpExchange, owner: String, query: Map<String, String>, body: ByteArray) {
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        when (query["uploadType"]) {
            "resumable" -> {
                val id = newId(20)
                uploads[id] = Upload(owner, parse(body), exchange.requestHeaders.getFirst("X-Upload-Content-Type"), query["fields"])
                exchange.responseHeaders.add("Location", "${url}upload/drive/v3/files?uploadType=resumable&upload_id=$id")
                sendBytes(exchange, 200, ByteArray(0), null)
            }
            "multipart" -> {
                val boundary = contentType.substringAfter("boundary=", "").trim('"').ifEmpty { throw HttpError(400, "badContent", "Missing multipart boundary") }
                val parts = String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1).map { part ->
                    val headers = part.substringBefore("\r\n\r\n")
                    headers to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                }
                if (parts.size != 2) throw HttpError(400, "badContent", "A multipart upload has a metadata part and a media part")
                val mediaType = parts[1].first.lines().find { it.startsWith("Content-Type:", ignoreCase = true) }?.substringAfter(":")?.trim()
                sendJson(exchange, 200, select(create(owner, parse(parts[0].second), parts[1].second, mediaType).meta, query["fields"] ?: FILE_FIELDS))
            }
            "media" -> sendJson(exchange, 200, select(create(owner, JsonObject(), body, contentType.ifEmpty { null }).meta, query["fields"] ?: FILE_FIELDS))
            else -> throw HttpError(400, "invalid", "Invalid upload type: ${query["uploadType"]}")
        }
    }

    private fun continueUpload(exchange: HttpExchange, owner: String, query: Map<String, String>, body: ByteArray) {
        val id = query["upload_id"].orEmpty()
        val upload = uploads[id]?.takeIf { it.owner == owner } ?: throw HttpError(404, "notFound", "Upload not found: $id")
        val range = exchange.requestHeaders.getFirst("Content-Range")?.removePrefix("bytes ")
        val total = range?.substringAfter("/")?.toIntOrNull()
        if (body.isNotEmpty()) {
            val first = range?.substringBefore("-")?.toIntOrNull() ?: 0
            if (first != upload.content.size()) throw HttpError(400, "badRange", "Expected bytes from ${upload.content.size()}")
            upload.content.write(body)
        }
        if (total == null || upload.content.size() < total) {
            if (upload.content.size() > 0) exchange.responseHeaders.add("Range", "bytes=0-${upload.content.size() - 1}")
            sendBytes(exchange, 308, ByteArray(0), null)
            return
        }
        uploads.remove(id)
        sendJson(exchange, 200, select(create(owner, upload.meta, upload.content.toByteArray(), upload.mediaType).meta, upload.fields ?: FILE_FIELDS))
    }

    private fun create(owner: String, request: JsonObject, content: ByteArray?, mediaType: String?): StoredFile {
        val name = request.get("name")?.asString ?: "Untitled"
        val parents = request.getAsJsonArray("parents") ?: JsonArray().apply { add("root") }
        for (parent in parents) {
            val parentId = parent.asString
            if (parentId != "root" && parentId != APP_DATA && files.none { it.owner == owner && it.meta.get("id").asString == parentId })
                throw HttpError(404, "notFound", "File not found: $parentId.")
        }
        val now = Instant.ofEpochMilli(System.currentTimeMillis()).toString()
        val meta = JsonObject().apply {
            addProperty("kind", "drive#file")
            addProperty("id", newId(28))
            addProperty("name", name)
            addProperty("mimeType", request.get("mimeType")?.asString ?: mediaType ?: "application/octet-stream")
            add("parents", parents.deepCopy())
            for (key in listOf("appProperties", "properties", "description")) request.get(key)?.let { add(key, it.deepCopy()) }
            add("spaces", JsonArray().apply { add(if (parents.any { it.asString == APP_DATA }) APP_DATA else "drive") })
            addProperty("trashed", false)
            addProperty("createdTime", now)
            addProperty("modifiedTime", now)
            if (content != null) {
                addProperty("size", content.size.toString())
                if (name.contains('.')) addProperty("fileExtension", name.substringAfterLast('.'))
            }
        }
        return StoredFile(owner, meta, content).also { files.add(it) }
    }

    private fun list(owner: String, query: Map<String, String>): JsonObject {
        val spaces = (query["spaces"] ?: "drive").split(",").map { it.trim() }
        spaces.find { it != "drive" && it != APP_DATA }?.let { throw HttpError(400, "invalid", "Invalid Value: spaces=$it") }
        val clauses = query["q"]?.let { parseQuery(it) } ?: emptyList()
        val matching = files.filter { file ->
            file.owner == owner && file.meta.getAsJsonArray("spaces")[0].asString in spaces && clauses.all { it(file.meta) }
        }
        val pageSize = (query["pageSize"]?.toIntOrNull() ?: 100).coerceIn(1, 1000)
        val offset = query["pageToken"]?.let { it.toIntOrNull() ?: throw HttpError(400, "invalid", "Invalid Value: pageToken") } ?: 0
        val result = JsonObject().apply {
            addProperty("kind", "drive#fileList")
            addProperty("incompleteSearch", false)
            if (offset + pageSize < matching.size) addProperty("nextPageToken", (offset + pageSize).toString())
            add("files", JsonArray().apply { matching.drop(offset).take(pageSize).forEach { add(it.meta) } })
        }
        return select(result, query["fields"] ?: "kind,incompleteSearch,nextPageToken,files($FILE_FIELDS)")
    }

    private fun parseQuery(q: String): List<(JsonObject) -> Boolean> {
        val invalid = HttpError(400, "invalid", "Invalid Value: q=$q")
        val tokens = mutableListOf<String>()
        var i = 0
        while (i < q.length) {
            when {
                q[i].isWhitespace() -> i++
                q[i] == '\'' -> {
                    val literal = StringBuilder("'")
                    i++
                    while (i < q.length && q[i] != '\'') {
                        if (q[i] == '\\' && i + 1 < q.length) i++
                        literal.append(q[i++])
                    }
                    if (i++ >= q.length) throw invalid
                    tokens.add(literal.toString())
                }
                q.startsWith("!=", i) -> { tokens.add("!="); i += 2 }
                q[i] == '=' -> { tokens.add("="); i++ }
                else -> {
                    val start = i
                    while (i < q.length && !q[i].isWhitespace() && q[i] != '\'' && q[i] != '=' && q[i] != '!') i++
                    if (i == start) throw invalid
                    tokens.add(q.substring(start, i))
                }
            }
        }
        val clauses = mutableListOf(mutableListOf<String>())
        for (token in tokens) if (token.equals("and", ignoreCase = true)) clauses.add(mutableListOf()) else clauses.last().add(token)
        return clauses.map { clause ->
            val literal = clause.getOrNull(2)?.takeIf { it.startsWith("'") }?.substring(1)
            when {
                clause.size == 3 && clause[0].startsWith("'") && clause[1] == "in" && clause[2] == "parents" -> { file: JsonObject ->
                    file.getAsJsonArray("parents").any { it.asString == clause[0].substring(1) }
                }
                clause.size == 3 && clause[0] in listOf("name", "mimeType") && clause[1] in listOf("=", "!=") && literal != null -> { file: JsonObject ->
                    (file.get(clause[0]).asString == literal) == (clause[1] == "=")
                }
                clause.size == 3 && clause[0] == "trashed" && clause[1] in listOf("=", "!=") && clause[2] in listOf("true", "false") -> { file: JsonObject ->
                    (file.get("trashed").asBoolean == clause[2].toBoolean()) == (clause[1] == "=")
                }
                else -> throw invalid
            }
        }
    }

    private fun select(json: JsonObject, fields: String): JsonObject {
        val selected = JsonObject()
        var depth = 0
        var start = 0
        val items = mutableListOf<String>()
        fields.forEachIndexed { index, c ->
            if (c == '(') depth++ else if (c == ')') depth-- else if (c == ',' && depth == 0) {
                items.add(fields.substring(start, index))
                start = index + 1
            }
        }
        items.add(fields.substring(start))
        for (item in items.map { it.trim() }.filter { it.isNotEmpty() }) {
            if (item == "*") return json.deepCopy()
            val open = item.indexOf('(')
            val slash = item.indexOf('/')
            val (name, sub) = when {
                open >= 0 && (slash < 0 || open < slash) -> item.substring(0, open).trim() to item.substring(open + 1, item.lastIndexOf(')'))
                slash >= 0 -> item.substring(0, slash) to item.substring(slash + 1)
                else -> item to null
            }
            val value: JsonElement = json.get(name) ?: continue
            selected.add(name, when {
                sub == null -> value.deepCopy()
                value is JsonArray -> JsonArray().apply { value.forEach { add(if (it is JsonObject) select(it, sub) else it.deepCopy()) } }
                value is JsonObject -> select(value, sub)
                else -> value.deepCopy()
            })
        }
        return selected
    }

    private fun parse(body: ByteArray): JsonObject =
        if (body.isEmpty()) JsonObject() else JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject

    private fun newId(length: Int): String {
        val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
        return (1..length).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")
    }

    private fun sendJson(exchange: HttpExchange, code: Int, json: JsonObject) =
        sendBytes(exchange, code, json.toString().toByteArray(), "application/json; charset=UTF-8")

    private fun sendBytes(exchange: HttpExchange, code: Int, bytes: ByteArray, contentType: String?) {
        contentType?.let { exchange.responseHeaders.set("Content-Type", it) }
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val URL_PROPERTY = "veldaren.drive.url"
        private const val APP_DATA = "appDataFolder"
        private const val FILE_FIELDS = "kind,id,name,mimeType"
    }
}
