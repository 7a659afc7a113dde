/*
 * Each test starts a fresh server on a free port with its files under a temporary folder, and
 * points the liniaair.server property at it. create builds Retrofit clients with Moshi and
 * ServerSettingInterceptor, to which the sign-in tests and backend add an
 * AuthorizationTokenInterceptor. signIn plays the browser and exchanges the code for tokens.
 * OneUser holds the refresh token that LINIAAuthentification turns into a session token. The tests
 * then check the decoded answers or the files the server wrote under data.
 */
package ch.linia.liniaair.api

import ch.linia.liniaair.azure.LINIAAuthentification
import ch.linia.liniaair.database.UserDao
import ch.linia.liniaair.database.entities.User
import ch.linia.liniaair.login.createLoginURL
import ch.linia.liniaair.login.getClaimFromJWT
import ch.linia.liniaair.login.getToken
import ch.linia.standin.server.StandInServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.time.Instant
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The app's REST and sign-in clients against the stand-in server (stubs/), reached through the
 * `liniaair.server` setting. The clients are built as RestModule builds them; RestModule itself
 * can't join the build until PointcloudQueryApi exists, and PointcloudQueryApi isn't tested here
 * for the same reason. Robolectric, because the app's OkHttp is the Android build.
 */
@RunWith(RobolectricTestRunner::class)
class ServerApisTest {
    /**
     * A new folder for each test, so no uploads carry over between tests.
     */
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var server: HttpServer
    private lateinit var data: File

    @Before
    fun start() {
        data = File(tmp.root, "data")
        server = StandInServer(data).start(0)
        // Port 0 asked for a free port, and the property carries the port actually bound.
        System.setProperty("liniaair.server", "http://localhost:${server.address.port}")
    }

    @After
    fun stop() {
        server.stop(0)
        // The property is cleared so that later tests in the same JVM don't reach a stopped
        // server.
        System.clearProperty("liniaair.server")
    }

    /**
     * Interceptors run in the order given, and ServerSettingInterceptor is always added last.
     */
    private fun <T> create(service: Class<T>, baseUrl: String, vararg interceptors: Interceptor): T =
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }
                .addInterceptor(ServerSettingInterceptor).build())
            .build().create(service)

    /** The browser's part of the login: opens the app's authorize URL and takes the code from the redirect. */
    private fun signIn(userFlow: Boolean) = runBlocking {
        // The login URL and the code verifier belong together; the verifier is sent with the code.
        val login = createLoginURL(userFlow)
        // Redirects aren't followed, so the first response's Location header holds the code; the
        // !! fails if it has none.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(login.loginUrl).build()).execute().use { it.header("Location")!! }
        // Everything after "code=" is sent as the code; the !! fails if getToken returns null.
        getToken(redirect.substringAfter("code="), login.codeVerifier, userFlow)!!
    }

    /** The one user of the app's database, as far as LINIAAuthentification reads and writes it. */
    private class OneUser(val user: User?) : UserDao by Proxy.newProxyInstance(
        UserDao::class.java.classLoader, arrayOf(UserDao::class.java),
        InvocationHandler { _, method, _ -> throw UnsupportedOperationException(method.name) },
    ) as UserDao {
        // Kept in memory only, starting empty until LINIAAuthentification stores a session token.
        var token: String? = null
        // null means no user is signed in; any UserDao method not overridden here throws
        // UnsupportedOperationException, naming it.
        override suspend fun getCurrent() = user
        override suspend fun setCurrentLiniaToken(token: String) { this.token = token }
        override suspend fun getCurrentLiniaToken() = token
    }

    private fun <T> backend(service: Class<T>, user: OneUser): T {
        // lateinit because the interceptor needs auth and auth needs the API built with that
        // interceptor; the lambda reads auth only when a request is made, after it has been set.
        lateinit var auth: LINIAAuthentification
        val api = create(ApiService::class.java, "https://app.example/", AuthorizationTokenInterceptor { auth })
        auth = LINIAAuthentification(api, user)
        return create(service, "https://app.example/", AuthorizationTokenInterceptor { auth })
    }

    /**
     * The refresh token comes from the non-user login flow.
     */
    private fun signedInUser() = OneUser(
        User("id", true, "", "name", signIn(userFlow = false).refresh_token!!, Instant.now())
    )

    @Test
    fun signInGivesRefreshTokenAndTheClaimsTheAppReads() {
        // The id token comes from the user flow.
        val idToken = signIn(userFlow = true).id_token!!
        assertEquals("Demo Pilot", idToken.getClaimFromJWT("name"))
        assertEquals("pilot@example.com", idToken.getClaimFromJWT("emails"))
        assertTrue(idToken.getClaimFromJWT("sub")!!.isNotEmpty())
    }

    @Test
    fun projectListNeedsTheSessionTokenGotFromTheRefreshToken() {
        // Without a current user there is no session token, the server answers 401, and Retrofit
        // throws HttpException.
        val nobody = backend(ApiService::class.java, OneUser(null))
        assertEquals(401, assertThrows(HttpException::class.java) { runBlocking { nobody.getAllProjects() } }.code())

        val user = signedInUser()
        val projects = runBlocking { backend(ApiService::class.java, user).getAllProjects() }.projects
        assertEquals(listOf("acme_L1_demo"), projects.map { it.id })
        // The session token was stored through setCurrentLiniaToken while getting the projects.
        assertTrue(user.token!!.isNotEmpty())
    }

    @Test
    fun missionDownloadGivesTheProjectsMissionsInTheConverterFormat() {
        val body = runBlocking {
            backend(ApiServiceMissionDownload::class.java, signedInUser()).downloadMissionJsonFiles("acme", "L1", "demo")
        }
        // The body is read as a JSON array of missions.
        val missions = ObjectMapper().readTree(body.byteStream())
        // Two missions, in the order given.
        assertEquals(listOf("Mast", "Span"), missions.map { it["type"].asText() })
        assertEquals("M02", missions[1]["nextMastName"].asText())
        // The backslash keeps $schema a literal key instead of a string template.
        assertTrue(missions[1]["json"]["\$schema"].asText().endsWith("mission.v2.0.schema.json"))
    }

    @Test
    fun imageUploadIsKept() {
        runBlocking {
            backend(ApiService::class.java, signedInUser())
                .uploadImage("acme", "L1", "M01", "20240101T120000", "insulator", "a.jpg", "jpeg".toRequestBody())
        }
        // The arguments acme, L1, M01 and a.jpg become the path of the stored file, and its
        // content is the uploaded text.
        assertEquals("jpeg", File(data, "uploads/images/acme/L1/M01/a.jpg").readText())
    }

    @Test
    fun latestVersionComesFromTheAbsoluteUpdateFeedUrlThroughTheSetting() {
        // No token interceptor is added, so this call needs no sign-in.
        val version = runBlocking { create(ApiService::class.java, "https://app.example/").latestVersion() }
        assertTrue(version.validate())
    }

    @Test
    fun airdataTokenCheckAndFlightRecordUpload() {
        val airdata = create(AirdataApiService::class.java, AirdataApiService.airdataBaseUrl())
        // checkAirdataAuth is called with a key and the demo user token, and its answer must
        // report success.
        assertTrue(runBlocking { airdata.checkAirdataAuth("key", "demo-airdata-user-token") }.succeeded())

        // contentEquals fails if the upload changes any byte, such as 0, -1 or the 13, 10 pair.
        val record = byteArrayOf(0, 1, -1, 13, 10)
        val response = runBlocking {
            airdata.uploadFlightRecord(
                "demo-airdata-user-token",
                MultipartBody.Part.createFormData("file", "DJIFlightRecord_1.txt", record.toRequestBody()),
            )
        }
        assertEquals("success", response.body()!!.status)
        // single() also requires that exactly one file was stored under uploads/airdata.
        assertTrue(record.contentEquals(File(data, "uploads/airdata").listFiles()!!.single().readBytes()))
    }
}
