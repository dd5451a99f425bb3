/*
 * Checks that VersionInfo.describe returns the version string prefixed with a lowercase v.
 */
package io.ralraro.license.core

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class VersionInfoTest {
    @Test
    fun `describe prefixes the version with v`() {
        assertEquals("v1.0.0", VersionInfo.describe())
    }
}
