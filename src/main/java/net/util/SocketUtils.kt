package net.util

import java.net.Socket

/** Closes the socket and ignores what closing throws. */
fun Socket.closeQuietly() {
    try {
        close()
    } catch (ignored: Exception) {
    }
}
