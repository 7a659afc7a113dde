// Stand-in, not the real services: one small HTTP server on this machine for the servers the app
// calls and that can't be had here —
//  - the app's backend (ApiService, ApiServiceMissionDownload, the lidar proxy of PointcloudQueryApi,
//    the update feed): session tokens from refresh tokens, project list and mission download from
//    the mission files it holds, image and flight-log uploads kept as files, latest app version,
//    point-cloud min/max Z around a GPS point from the small point clouds it holds;
//  - the sign-in service (login/OAuthUtils, MicrosoftAuthApiService): authorize with PKCE (S256),
//    token endpoint with an unsigned ID token for the one user in signin-user.properties;
//  - Airdata (AirdataApiService): user-token check and flight record upload.
// It serves from and stores into a data folder, seeded from stubs/server-data on first start.
// The app reaches it through the setting `-Dliniaair.server=http://localhost:<port>` (api/ServerSetting.kt).
// Start: main(port = 8089, data folder = target/server-data).
package ch.linia.standin.server

import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.Properties
import java.util.UUID
import kotlin.math.abs
import kotlin.math.cos

/** Metres per degree of latitude (and of longitude at the equator), on a sphere. */
private const val METRES_PER_DEGREE = 111_320.0

private val json = ObjectMapper()

fun main(args: Array<String>) {
    val data = File(args.getOrNull(1) ?: "target/server-data")
    val server = StandInServer(data).start(args.getOrNull(0)?.toInt() ?: 8089)
    println("Stand-in server on http://localhost:${server.address.port}/, data in ${data.absolutePath}")
}

class StandInServer(private val data: File, seed: File = File("stubs/server-data")) {
    /** "refresh.<token>" and "session.<token>" -> user id, kept in the data folder. */
    private val tokens = Properties()
    private val tokenFile = File(data, "tokens.properties")

    /** Authorization code -> the authorize request that it was issued for; used once. */
    private val codes = HashMap<String, Map<String, String>>()

    init {
        if (!data.exists()) seed.copyRecursively(data)
        if (tokenFile.exists()) tokenFile.reader().use(tokens::load)
    }

    /** Listens on the loopback address; port 0 takes a free one. One request at a time. */
    fun start(port: Int): HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { ex ->
                try {
                    handle(ex)
                } catch (e: Exception) {
                    runCatching { send(ex, 500, e.toString()) }
                } finally {
                    ex.close()
                }
            }
            start()
        }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val q = params(ex.requestURI.rawQuery)
        when {
            path.endsWith("/oauth2/v2.0/authorize") -> authorize(ex, q)
            path.endsWith("/oauth2/v2.0/token") -> token(ex, params(ex.requestBody.readBytes().decodeToString()))
            path.endsWith("/oauth2/v2.0/logout") -> redirect(ex, q["post_logout_redirect_uri"] ?: "/")
            path == "/assets/latest_version.json" -> send(ex, 200, File(data, "assets/latest_version.json").readBytes(), "application/json")
            path == "/flight_upload_auth" -> if (airdataUser(q)) sendJson(ex, 200, mapOf("status" to "success"))
                else sendJson(ex, 401, mapOf("status" to "error", "message" to "unknown usertoken"))
            path == "/flight_upload" -> airdataUpload(ex, q)
            path == "/api/sessions/v1/fromRefreshToken" -> {
                val user = tokens.getProperty("refresh." + ex.requestBody.readBytes().decodeToString().trim())
                if (user == null) send(ex, 401, "unknown refresh token") else send(ex, 200, issue("session", user))
            }
            !path.startsWith("/api/") -> send(ex, 404, "not found")
            ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                ?.let { tokens.getProperty("session.$it") } == null -> send(ex, 401, "no valid bearer token")
            path == "/api/flightpaths/v2/listAllProjects" -> projects(ex)
            path == "/api/flightpaths/v2/downloadMissionJsonFiles" -> missions(ex, q)
            path == "/api/images/v1/uploadImage" -> store(ex, "uploads/images", q, "company", "lineSimpleName", "mastOrSpan")
            path == "/api/flightlogs/v1/uploadFile" || path == "/api/flightlogs/v1/uploadLogFile" ->
                store(ex, "uploads/flightlogs", q, "company", "lineSimpleName", "date")
            path == "/api/flightlogs/v1/uploadManualFlightLogFile" -> store(ex, "uploads/flightlogs/manual", q, "date")
            path == "/api/lidarproxy/v1/getPointcloudMinMaxZByGps" -> pointcloud(ex, q)
            else -> send(ex, 404, "not found")
        }
    }

    // ---- sign-in service

    private fun authorize(ex: HttpExchange, q: Map<String, String>) {
        val redirectUri = q["redirect_uri"] ?: return send(ex, 400, "redirect_uri missing")
        val error = when {
            q["response_type"] != "code" -> "unsupported_response_type"
            q["client_id"] == null || q["code_challenge"] == null || q["code_challenge_method"] != "S256" -> "invalid_request"
            else -> null
        }
        val code = UUID.randomUUID().toString()
        if (error == null) codes[code] = q
        redirect(ex, redirectUri + (if ('?' in redirectUri) "&" else "?") +
                (if (error == null) "code=$code" else "error=$error") +
                (q["state"]?.let { "&state=" + URLEncoder.encode(it, Charsets.UTF_8) } ?: ""))
    }

    private fun token(ex: HttpExchange, form: Map<String, String>) {
        val request = codes.remove(form["code"])
        if (form["grant_type"] != "authorization_code" || request == null ||
            request["client_id"] != form["client_id"] || request["redirect_uri"] != form["redirect_uri"] ||
            base64Url(MessageDigest.getInstance("SHA-256").digest((form["code_verifier"] ?: "").toByteArray())) !=
            request["code_challenge"]
        ) return sendJson(ex, 400, mapOf("error" to "invalid_grant"))
        val user = Properties().apply { File(data, "signin-user.properties").reader().use(::load) }
        val id = user.getProperty("id")
        val email = user.getProperty("email")
        val now = System.currentTimeMillis() / 1000
        val claims = mapOf(
            "aud" to form["client_id"], "iat" to now, "exp" to now + 3600, "sub" to id, "oid" to id,
            "name" to user.getProperty("name"), "emails" to listOf(email), "preferred_username" to email,
            "login_hint" to email,
        )
        val idToken = listOf(mapOf("alg" to "none", "typ" to "JWT"), claims)
            .joinToString(".", postfix = ".") { base64Url(json.writeValueAsBytes(it)) }
        sendJson(ex, 200, mapOf(
            "token_type" to "Bearer", "expires_in" to 3600, "access_token" to UUID.randomUUID().toString(),
            "refresh_token" to issue("refresh", id), "id_token" to idToken,
        ))
    }

    // ---- backend

    private fun projects(ex: HttpExchange) {
        val projects = File(data, "missions").listFiles().orEmpty().sorted().flatMap { owner ->
            owner.listFiles().orEmpty().sorted().flatMap { line ->
                line.listFiles().orEmpty().sorted().map {
                    mapOf("ownerName" to owner.name, "lineName" to line.name, "projectSuffix" to it.name)
                }
            }
        }
        sendJson(ex, 200, mapOf("projects" to projects))
    }

    /** The missions of one project, each with the names it is filed under, read from its JSON. */
    private fun missions(ex: HttpExchange, q: Map<String, String>) {
        val names = listOf("ownerName", "lineName", "projectName").map { safe(q[it] ?: return send(ex, 400, "$it missing")) }
        val dir = File(data, "missions/" + names.joinToString("/"))
        if (!dir.isDirectory) return send(ex, 404, "no such project")
        sendJson(ex, 200, dir.listFiles { f -> f.extension == "json" }!!.sorted().map { f ->
            val mission = json.readTree(f)
            val nextMast = mission.at("/metadata/nextMast").textValue()
            mapOf(
                "type" to if (nextMast == null) "Mast" else "Span",
                "mastName" to (mission.at("/metadata/mast").textValue()
                    ?: mission.at("/mission/waypoints/0/parameters/mast").textValue()),
                "nextMastName" to nextMast,
                "projectName" to dir.name,
                "missionName" to (mission.at("/name").textValue() ?: mission.at("/mission/name").textValue()),
                "json" to mission,
            )
        })
    }

    /** Keeps the request body as data/[folder]/<the [keys] values>/<filename>. */
    private fun store(ex: HttpExchange, folder: String, q: Map<String, String>, vararg keys: String) {
        val names = (keys.toList() + "filename").map { safe(q[it] ?: return send(ex, 400, "$it missing")) }
        val file = File(data, folder + "/" + names.joinToString("/"))
        file.parentFile.mkdirs()
        file.writeBytes(ex.requestBody.readBytes())
        send(ex, 200, file.relativeTo(data).path)
    }

    /** Lowest and highest point of data/pointclouds/<owner>/<line>.csv in the square around the position. */
    private fun pointcloud(ex: HttpExchange, q: Map<String, String>) {
        val lat = q["latitude"]?.toDoubleOrNull()
        val lon = q["longitude"]?.toDoubleOrNull()
        if (lat == null || lon == null) return send(ex, 400, "latitude and longitude needed")
        val half = (q["bounds_length"]?.toDoubleOrNull() ?: 1.0) / 2
        val cloud = File(data, "pointclouds/${safe(q["owner"] ?: "")}/${safe(q["line"] ?: "")}.csv")
        val inside = if (!cloud.isFile) emptyList() else cloud.readLines().drop(1).filter { it.isNotBlank() }
            .map { line -> line.split(",").map { it.trim().toDouble() } }
            .filter { (pLat, pLon) ->
                abs(pLat - lat) * METRES_PER_DEGREE <= half &&
                        abs(pLon - lon) * METRES_PER_DEGREE * cos(Math.toRadians(lat)) <= half
            }
        val min = inside.minByOrNull { it[2] } ?: return send(ex, 404, "no point-cloud points within the bounds")
        val max = inside.maxBy { it[2] }
        sendJson(ex, 200, mapOf(
            "min_z" to min[2], "min_latitude" to min[0], "min_longitude" to min[1],
            "max_z" to max[2], "max_latitude" to max[0], "max_longitude" to max[1],
        ))
    }

    // ---- Airdata

    private fun airdataUser(q: Map<String, String>) =
        q["appkey"] != null && q["usertoken"] in File(data, "airdata-usertokens.txt").readLines().map { it.trim() }

    private fun airdataUpload(ex: HttpExchange, q: Map<String, String>) {
        if (!airdataUser(q)) return sendJson(ex, 401, mapOf("status" to "error", "message" to "unknown usertoken"))
        val (name, bytes) = multipartFile(ex)
            ?: return sendJson(ex, 400, mapOf("status" to "error", "message" to "no part named file"))
        val jobId = UUID.randomUUID().toString()
        File(data, "uploads/airdata/$jobId-${safe(name)}").apply { parentFile.mkdirs() }.writeBytes(bytes)
        sendJson(ex, 200, mapOf("status" to "success", "job_id" to jobId))
    }

    /** File name and bytes of the multipart/form-data part named "file". */
    private fun multipartFile(ex: HttpExchange): Pair<String, ByteArray>? {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return null
        // ISO-8859-1 maps each byte to one char and back, so binary content survives.
        val part = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1).split("--$boundary")
            .firstOrNull { Regex("name=\"file\"").containsMatchIn(it.substringBefore("\r\n\r\n")) } ?: return null
        val head = part.substringBefore("\r\n\r\n")
        val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: "upload"
        return name to part.substring(head.length + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
    }

    // ---- helpers

    private fun issue(kind: String, user: String): String = UUID.randomUUID().toString().also {
        tokens.setProperty("$kind.$it", user)
        tokenFile.writer().use { w -> tokens.store(w, "tokens issued by the stand-in server") }
    }

    /** One path segment made of a request value. */
    private fun safe(s: String) = s.replace(Regex("[^\\w.@-]"), "_").replace("..", "_").ifEmpty { "_" }

    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore("="), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter("=", ""), Charsets.UTF_8) }

    private fun base64Url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun redirect(ex: HttpExchange, location: String) {
        ex.responseHeaders.set("Location", location)
        send(ex, 302, "")
    }

    private fun sendJson(ex: HttpExchange, status: Int, value: Any) =
        send(ex, status, json.writeValueAsBytes(value), "application/json")

    private fun send(ex: HttpExchange, status: Int, body: Any, type: String = "text/plain") {
        val bytes = body as? ByteArray ?: body.toString().toByteArray()
        ex.responseHeaders.set("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
