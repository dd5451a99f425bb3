/*
 * Tests License on 30-day licenses: the validity window, the printed summary, which product types
 * each license type serves, and the rate-limit budget. license builds a TRIAL with limit 2 from a
 * fixed start that utilize already treats as expired. current starts one day ago, so its calls
 * stay inside the window and only the budget decides the outcome.
 */
package io.ralraro.license.core.model

import io.ralraro.license.core.LicenseExpiredException
import io.ralraro.license.core.LicenseNotYetValidException
import io.ralraro.license.core.LicenseRateLimitExceededException
import io.ralraro.license.core.LicenseType
import io.ralraro.license.core.LicensedProduct
import io.ralraro.license.core.ProductType.COMMERCIAL
import io.ralraro.license.core.ProductType.OPEN_SOURCE
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import ralraro_license.org.joda.time.DateTime
import ralraro_license.org.joda.time.DateTimeZone
import ralraro_license.org.joda.time.Duration

class LicenseTest {
    private val product = object : LicensedProduct {
        override fun toString() = "demo"
    }

    private fun license(
        type: LicenseType = LicenseType.TRIAL,
        rateLimit: Int = 2,
        start: DateTime = DateTime(2026, 1, 1, 0, 0, DateTimeZone.UTC),
    ) = License("ACME", start, Duration.standardDays(30), type, rateLimit)

    private fun current(rateLimit: Int) = license(rateLimit = rateLimit, start = DateTime.now().minusDays(1))

    @Test
    fun `validateDates holds the window, endDate included`() {
        val license = license()
        // One millisecond before startDate is rejected while endDate itself passes, so the window
        // closes inclusively at endDate.
        assertThrows<LicenseNotYetValidException> { license.validateDates(license.startDate.minusMillis(1)) }
        license.validateDates(license.endDate)
        val after = license.endDate.plusMillis(1)
        assertThrows<LicenseExpiredException> { license.validateDates(after) }
        assertTrue(license.isNotExpired(license.endDate) && !license.isExpired(license.endDate))
        assertTrue(license.isExpired(after) && !license.isNotExpired(after))
    }

    @Test
    fun `toString prints the summary with formatted dates`() {
        // The expiry is the start plus thirty standard days, printed by LicenseDateFormats without
        // a time. Every line ends in a newline, including the last.
        assertEquals(
            "Licensed to: ACME\nStart date: 2026-01-01\nExpiry date: 2026-01-31\nLicense type: TRIAL\nRate limit: 2\n",
            license().toString(),
        )
        // A rate limit of -1 is printed as Unlimited instead of a number.
        assertTrue(license(rateLimit = -1).toString().endsWith("Rate limit: Unlimited\n"))
    }

    @Test
    fun `license type decides the products it loads for and is compatible with`() {
        // Each list holds shouldLoadFor, then compatibleWith, each for OPEN_SOURCE and then
        // COMMERCIAL. For example, TRIAL is compatible with both but loads only for commercial
        // products.
        mapOf(
            LicenseType.OSS to listOf(true, false, true, false),
            LicenseType.TRIAL to listOf(false, true, true, true),
            LicenseType.ENTERPRISE to listOf(true, true, true, true),
        ).forEach { (type, expected) ->
            val license = license(type)
            assertEquals(type == LicenseType.OSS, license.isOSS)
            assertEquals(type != LicenseType.OSS, license.isTrialOrCommercial)
            val actual = listOf(OPEN_SOURCE, COMMERCIAL).map { license.shouldLoadFor(it) } +
                listOf(OPEN_SOURCE, COMMERCIAL).map { license.compatibleWith(it) }
            assertEquals(expected, actual, "$type")
        }
    }

    @Test
    fun `utilize spends the budget, unlimited never runs out, and an expired license throws first`() {
        val license = current(2)
        repeat(2) { license.utilize(product) }
        // The third call goes past the budget of 2; the message names the limit, the license type
        // and the product's toString.
        val ex = assertThrows<LicenseRateLimitExceededException> { license.utilize(product) }
        assertEquals("Rate limit of 2 for TRIAL license exceeded by product demo", ex.message)
        val unlimited = current(-1)
        repeat(3) { unlimited.utilize(product) }
        val expired = license()
        // Expiry is checked before the budget, so this failed call leaves remainingLimitValue at
        // 2.
        assertThrows<LicenseExpiredException> { expired.utilize(product) }
        assertEquals(2, expired.remainingLimitValue)
    }

    @Test
    fun `exceedsLimit passes usage up to the limit and throws above it`() {
        // Usage equal to the limit still passes; only a larger value throws, and a limit of -1
        // accepts any usage.
        assertFalse(current(2).exceedsLimit(2, product))
        assertThrows<LicenseRateLimitExceededException> { current(2).exceedsLimit(3, product) }
        assertFalse(current(-1).exceedsLimit(100, product))
    }

    @Test
    fun `equal licenses stop being equal once one is used`() {
        val used = current(2)
        val other = License(used.licensee, used.startDate, used.duration, used.licenseType, used.rateLimit)
        assertEquals(used, other)
        assertEquals(used.hashCode(), other.hashCode())
        // Equality also covers state that utilize changes, so one call separates two licenses
        // built from the same terms.
        used.utilize(product)
        assertNotEquals(used, other)
    }
}
