/*
 * Checks how RalraroProtocol.of combines protocols. A single protocol comes back as the same
 * instance. Two distinct protocols form a Composite that prints joined by a plus sign and depends
 * on argument order. A repeated protocol collapses to the single one. The second test covers the
 * failures: an empty call or three protocols throw IllegalArgumentException, and so does a
 * Composite built directly from an equal pair.
 */
package io.ralraro.license.core

import io.ralraro.license.core.RalraroProtocol.Companion.HTTP
import io.ralraro.license.core.RalraroProtocol.Companion.JMS
import io.ralraro.license.core.RalraroProtocol.Companion.KAFKA
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RalraroProtocolTest {
    @Test
    fun `of gives one protocol, an ordered composite, or collapses a repeated one`() {
        assertSame(HTTP, RalraroProtocol.of(HTTP))
        val pair = RalraroProtocol.of(HTTP, KAFKA)
        assertEquals(RalraroProtocol.Composite(HTTP, KAFKA), pair)
        assertEquals("HTTP+Kafka", pair.toString())
        assertNotEquals(pair, RalraroProtocol.of(KAFKA, HTTP))
        assertSame(HTTP, RalraroProtocol.of(HTTP, HTTP))
    }

    @Test
    fun `of rejects none or three protocols and Composite rejects an equal pair`() {
        assertThrows<IllegalArgumentException> { RalraroProtocol.of() }
        assertThrows<IllegalArgumentException> { RalraroProtocol.of(HTTP, KAFKA, JMS) }
        // A separately built Simple named HTTP, paired with HTTP, must make the Composite
        // constructor throw on its own.
        assertThrows<IllegalArgumentException> { RalraroProtocol.Composite(HTTP, RalraroProtocol.Simple("HTTP")) }
    }
}
