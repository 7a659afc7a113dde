/*
 * Runs the generated REST clients under Robolectric against a JDK HttpServer on a free loopback
 * port, one server per test instance. The server's single handler records each request in calls
 * and replies with whatever answer holds at that moment. Each test therefore sets answer before a
 * call, then checks both the decoded response and the recorded request. The After method stops the
 * server after each test.
 */
package ch.linia.power.publicrestapi

import ch.linia.power.publicrestapi.jvm.android.api.EPSGApi
import ch.linia.power.publicrestapi.jvm.android.api.LinesApi
import ch.linia.power.publicrestapi.jvm.android.model.EpsgProjectionRecord
import ch.linia.power.publicrestapi.python.android.api.PointcloudQueryApi
import com.sun.net.httpserver.HttpServer
import io.ktor.client.engine.okhttp.OkHttp
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.openapitools.client.infrastructure.OctetByteArray
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 3: the REST client classes against a local HTTP server, on the app's Android class path (OkHttp for Android). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestClientTest {
    /**
     * One recorded request; query is the raw, still-encoded query string, or null when the URL has
     * none.
     */
    private class Call(val method: String, val path: String, val query: String?, val contentType: String?, val body: ByteArray)

    private val calls = mutableListOf<Call>()
    /**
     * Status, content type and body of the next reply; the default is an empty 200 JSON reply.
     */
    private var answer: Triple<Int, String, ByteArray> = Triple(200, "application/json", ByteArray(0))

    /**
     * Port 0 lets the system choose a free port, read back for baseUrl; backlog 0 uses the system
     * default.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            val uri = exchange.requestURI
            // The request body is read in full before replying, so uploaded bytes are recorded.
            calls += Call(exchange.requestMethod, uri.path, uri.rawQuery, exchange.requestHeaders.getFirst("Content-Type"),
                exchange.requestBody.readBytes())
            val (status, type, bytes) = answer
            exchange.responseHeaders.add("Content-Type", type)
            // -1 means no body; a length of 0 would make HttpExchange send a chunked body instead.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            // Closing the response stream ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    /**
     * Every client gets this prefix, so recorded paths start with /api/v1/.
     */
    private val baseUrl = "http://localhost:${server.address.port}/api/v1/"

    @After
    fun stop() = server.stop(0)

    private fun answer(status: Int, type: String, body: String) {
        answer = Triple(status, type, body.toByteArray())
    }

    @Test
    fun `JSON model call sends its query and decodes the answer as the app reads it`() = runBlocking {
        // The unknown field extra must not break decoding.
        answer(200, "application/json", """{"min_z": 401.5, "max_z": 433.25, "max_latitude": 47.48, "extra": 1}""")
        // built as the app's RestModule builds it
        val api = PointcloudQueryApi(baseUrl, OkHttp.create(), { })

        val response = api.getPointcloudMinMaxZByGps("acme", "L1", 47.48, 8.309, 1.0)

        assertTrue(response.success)
        assertEquals(200, response.status)
        val body = response.body()
        assertEquals(401.5, body.minZ!!, 0.0)
        assertEquals(433.25, body.maxZ!!, 0.0)
        val call = calls.single()
        assertEquals("GET", call.method)
        assertEquals("/api/v1/getPointcloudMinMaxZByGps", call.path)
        // Parameters follow argument order; the Double 1.0 is sent as "1.0".
        assertEquals("owner=acme&line=L1&latitude=47.48&longitude=8.309&bounds_length=1.0", call.query)

        // A 404 plain-text reply is not thrown; the response reports success false and the status.
        answer(404, "text/plain", "no pointcloud")
        val missing = api.getPointcloudMinMaxZByGps("acme", "L2", 47.48, 8.309, 1.0)
        assertFalse(missing.success)
        assertEquals(404, missing.status)
    }

    @Test
    fun `octet download returns the raw bytes`() = runBlocking {
        answer = Triple(200, "application/octet-stream", byteArrayOf(0, 1, 2, -1))

        // The null argument adds no parameter; the query holds only owner.
        val response = LinesApi(baseUrl).downloadLineJsonFile("acme", null)

        // Byte -1 comes back unchanged, so the body is not decoded as text.
        assertArrayEquals(byteArrayOf(0, 1, 2, -1), response.body().value)
        assertEquals("owner=acme", calls.single().query)
    }

    @Test
    fun `octet upload posts the bytes`() = runBlocking {
        // An empty 200 reply is sent with no body and still counts as success.
        answer(200, "application/json", "")

        val response = LinesApi(baseUrl).uploadLineJsonFile("acme", "L1", OctetByteArray("""{"line":1}""".toByteArray()))

        assertTrue(response.success)
        val call = calls.single()
        assertEquals("POST", call.method)
        assertEquals("/api/v1/uploadLineJsonFile", call.path)
        assertEquals("owner=acme&line=L1", call.query)
        // An OctetByteArray body goes out as application/octet-stream, byte for byte.
        assertEquals("application/octet-stream", call.contentType)
        assertEquals("""{"line":1}""", String(call.body))
    }

    @Test
    fun `JSON body is sent and a bare JSON list is unwrapped`() = runBlocking {
        val api = EPSGApi(baseUrl)
        answer(200, "application/json", "")
        api.upsertEpsgProjectionRecord(EpsgProjectionRecord("2056", "+proj=somerc", name = "CH1903+"))
        val sent = calls.single()
        assertEquals("POST", sent.method)
        // startsWith allows a charset parameter after the media type.
        assertTrue(sent.contentType!!.startsWith("application/json"))
        // The exact-string match fixes both the field order and the camelCase names.
        assertEquals("""{"epsgCode":"2056","projection":"+proj=somerc","name":"CH1903+"}""", String(sent.body))

        // The reply is a bare JSON array, with no object around it.
        answer(200, "application/json", """[{"epsgCode": "2056", "projection": "+proj=somerc"}]""")
        val table = api.getEpsgProjectionTable().body()
        // Only epsgCode is compared, since these records carry no name.
        assertEquals(listOf("2056"), table.map { it.epsgCode })
    }
}
