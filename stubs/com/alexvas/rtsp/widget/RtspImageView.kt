// Stand-in for the RTSP client's image view. It cannot decode video: start() really asks the RTSP server at the
// URI (OPTIONS over TCP, short timeout) and reports to the listener whether it answered; no frame is ever shown.
package com.alexvas.rtsp.widget

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

interface RtspStatusListener {
    fun onRtspStatusConnecting()
    fun onRtspStatusConnected()
    fun onRtspStatusDisconnecting()
    fun onRtspStatusDisconnected()
    fun onRtspStatusFailedUnauthorized()
    fun onRtspStatusFailed(message: String?)
    fun onRtspFirstFrameRendered()
    fun onRtspFrameSizeChanged(width: Int, height: Int)
}

class RtspImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    private var uri: Uri? = null
    private var listener: RtspStatusListener? = null
    private var session: Thread? = null
    private val mainThread = Handler(Looper.getMainLooper())

    val isStarted: Boolean get() = session != null

    /**
     * Only the URI is kept here. The credentials and user agent are ignored, whereas the library
     * sends them to the server.
     */
    fun init(uri: Uri, username: String?, password: String?, userAgent: String?) {
        this.uri = uri
    }

    fun setStatusListener(listener: RtspStatusListener?) {
        this.listener = listener
    }

    /**
     * The three request flags are ignored in this stub. The listener's first-frame and frame-size
     * callbacks are never called.
     */
    fun start(requestVideo: Boolean, requestAudio: Boolean, requestApplication: Boolean) {
        val target = uri ?: return
        listener?.onRtspStatusConnecting()
        session = Thread({ ask(target) }, "rtsp-session").apply {
            isDaemon = true
            start()
        }
    }

    fun stop() {
        if (session == null) return
        session = null
        listener?.onRtspStatusDisconnecting()
        listener?.onRtspStatusDisconnected()
    }

    private fun ask(target: Uri) {
        val thisSession = Thread.currentThread()
        val status = try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(target.host, if (target.port > 0) target.port else DEFAULT_PORT), TIMEOUT_MS)
                socket.soTimeout = TIMEOUT_MS
                socket.getOutputStream().write("OPTIONS $target RTSP/1.0\r\nCSeq: 1\r\n\r\n".toByteArray())
                socket.getInputStream().bufferedReader().readLine() ?: "no answer"
            }
        } catch (e: IOException) {
            e.message ?: e.javaClass.simpleName
        } catch (e: IllegalArgumentException) {
            e.message ?: "bad address"
        }
        mainThread.post {
            if (session !== thisSession) return@post
            when {
                status.startsWith("RTSP/1.0 200") -> listener?.onRtspStatusConnected()
                status.startsWith("RTSP/1.0 401") -> listener?.onRtspStatusFailedUnauthorized().also { session = null }
                else -> listener?.onRtspStatusFailed(status).also { session = null }
            }
        }
    }

    private companion object {
        const val DEFAULT_PORT = 554
        const val TIMEOUT_MS = 3_000
    }
}
