package io.buffer

import okhttp3.internal.connection.RealCall
import util.Utils
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketTimeout : AsyncTimeout {
    /**
     * 0 means target is a Socket and 1 a RealCall; the casts below rely on this pairing.
     */
    private val kind: Int
    private val target: Any

    constructor(call: RealCall) : super() {
        kind = 1
        target = call
    }

    constructor(socket: Socket) : super() {
        kind = 0
        target = socket
    }

    override fun newTimeoutException(cause: IOException?): IOException {
        return when (kind) {
            // Socket timeouts surface as SocketTimeoutException, keeping the cause when one is
            // given.
            0 -> SocketTimeoutException("timeout").apply {
                if (cause != null) {
                    initCause(cause)
                }
            }

            else -> super.newTimeoutException(cause)
        }
    }

    override fun timedOut() {
        when (kind) {
            0 -> {
                val socket = target as Socket
                // A failed close is only logged, so timedOut() does not throw for it.
                try {
                    socket.close()
                } catch (e: Exception) {
                    logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
                } catch (e: AssertionError) {
                    // AssertionError is rethrown unless Utils treats it as an ignorable socket
                    // error.
                    if (!Utils.isIgnorableSocketError(e)) throw e
                    logger.log(Level.WARNING, "Failed to close timed out socket ${target}", e)
                }
            }

            else -> {
                (target as RealCall).cancel()
            }
        }
    }
}
