package app.network.converters

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.reflect.typeOf

class ConvertersTest {
    private class Body(text: String) : ResponseBody() {
        private val buffer = Buffer().writeUtf8(text)
        var closed = false
        override fun contentType(): MediaType = "application/json".toMediaType()
        override fun contentLength(): Long = buffer.size
        override fun source(): BufferedSource = buffer
        override fun close() {
            closed = true
            super.close()
        }
    }

    private fun body(text: String) = Body(text)

    private fun assertClosed(body: Body) = assertTrue(body.closed)

    @Test
    fun jsonBodyIsDecodedToItsTypeAndClosed() {
        val body = body("""{"cats": 3, "dogs": 1, "unknown": null}""")
        val converter = JsonResponseConverter<Map<String, Int?>>(typeOf<Map<String, Int?>>())
        assertEquals(mapOf("cats" to 3, "dogs" to 1, "unknown" to null), converter.convert(body))
        assertClosed(body)
        assertNull(converter.convert(null))
    }

    @Test
    fun voidConverterClosesTheBodyUnread() {
        val body = body("ignored")
        assertNull(VoidBodyConverter().convert(body))
        assertClosed(body)
    }
}
