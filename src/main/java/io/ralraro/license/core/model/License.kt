/*
 * Represents a license with a validity window and a per-instance usage budget, and decides which
 * product types it applies to. The window runs from startDate to startDate plus duration, and
 * validateDates runs at the start of each usage check, so an out-of-window license throws before
 * any counting. The budget is an atomic counter seeded from rateLimit, where -1 means unlimited.
 * utilize spends from this counter and throws once it is exhausted, while exceedsLimit compares an
 * externally supplied total instead.
 */
package io.ralraro.license.core.model

import io.ralraro.license.core.LicenseExpiredException
import io.ralraro.license.core.LicenseNotYetValidException
import io.ralraro.license.core.LicenseRateLimitExceededException
import io.ralraro.license.core.LicenseType
import io.ralraro.license.core.LicensedProduct
import io.ralraro.license.core.ProductType

import java.util.concurrent.atomic.AtomicInteger

import ralraro_license.org.joda.time.DateTime
import ralraro_license.org.joda.time.Duration
import ralraro_license.org.slf4j.Logger
import ralraro_license.org.slf4j.LoggerFactory

open class License(
    val licensee: String,
    val startDate: DateTime,
    val duration: Duration,
    val licenseType: LicenseType,
    val rateLimit: Int,
) {
    val logger: Logger = LoggerFactory.getLogger(this.javaClass)
    /**
     * Atomic, so concurrent utilize calls each claim a distinct unit without locking.
     */
    private val remainingLimit = AtomicInteger(rateLimit)

    val remainingLimitValue: Int
        get() = remainingLimit.get()

    val endDate: DateTime
        get() = startDate.plus(duration)

    val isOSS: Boolean
        get() = this.licenseType == LicenseType.OSS

    val isTrialOrCommercial: Boolean
        get() = !isOSS

    internal fun utilize(productToUtilize: LicensedProduct) {
        validateDates()
        if (isUnlimitedLicense) {
            logger.trace(
                "Utilizing license for product {}. Remaining limit after utilization: {}",
                productToUtilize,
                describeRemaining(),
            )
            return
        }
        // Reads the old value and decrements in one step: with rateLimit 2, the first and second
        // calls see 2 and 1 and pass, and the third sees 0 and throws, leaving the counter at -1;
        // later calls keep decrementing and throwing.
        val remaining = remainingLimit.getAndDecrement()
        logger.trace(
            "Utilizing license for product {}. Remaining limit after utilization: {}",
            productToUtilize,
            describeRemaining(),
        )
        if (remaining <= 0) {
            throw LicenseRateLimitExceededException(rateLimit, licenseType, productToUtilize)
        }
    }

    private fun describeRemaining(): String = if (rateLimit == -1) "unlimited" else "$remainingLimitValue"

    /**
     * Throws when cumulativeUsage exceeds rateLimit, so usage equal to the limit passes;
     * otherwise, and for unlimited licenses, it returns false.
     */
    internal fun exceedsLimit(cumulativeUsage: Int, product: LicensedProduct): Boolean {
        validateDates()
        if (isUnlimitedLicense) return false
        if (cumulativeUsage > rateLimit) {
            throw LicenseRateLimitExceededException(rateLimit, licenseType, product)
        }
        return false
    }

    override fun toString(): String {
        val startDateFormatted = LicenseDateFormats.formatter().print(startDate)
        val endDateFormatted = LicenseDateFormats.formatter().print(endDate)
        val rateLimitFormatted = if (isUnlimitedLicense) "Unlimited" else "$rateLimit"
        return buildString {
            append("Licensed to: $licensee\n")
            append("Start date: $startDateFormatted\n")
            append("Expiry date: $endDateFormatted\n")
            append("License type: $licenseType\n")
            append("Rate limit: $rateLimitFormatted\n")
        }
    }

    /**
     * Chooses by license type: OSS applies only to open-source products, TRIAL only to commercial
     * ones, and ENTERPRISE to every product type.
     */
    internal fun shouldLoadFor(productType: ProductType): Boolean = when (licenseType) {
        LicenseType.OSS -> productType == ProductType.OPEN_SOURCE
        LicenseType.TRIAL -> productType == ProductType.COMMERCIAL
        LicenseType.ENTERPRISE -> true
    }

    /**
     * False only for an OSS license used with a commercial product; every other pairing is
     * compatible.
     */
    internal fun compatibleWith(currentProductType: ProductType) =
        (isOSS.not() || currentProductType != ProductType.COMMERCIAL)

    // A rate limit of -1 means the license has no usage limit.
    open val isUnlimitedLicense: Boolean
        get() = rateLimit == -1

    fun validateDates(now: DateTime = DateTime.now()) {
        if (now.isBefore(startDate)) throw LicenseNotYetValidException(startDate)
        if (isExpired(now)) throw LicenseExpiredException(endDate)
    }

    /**
     * Uses isAfter, so at exactly endDate the license still counts as valid.
     */
    fun isExpired(now: DateTime = DateTime.now()) = now.isAfter(endDate)

    fun isNotExpired(now: DateTime = DateTime.now()) = !isExpired(now)

    /**
     * Also compares the current remaining count, so two otherwise identical licenses stop being
     * equal once one has been used more; hashCode uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is License) return false

        if (rateLimit != other.rateLimit) return false
        if (licensee != other.licensee) return false
        if (startDate != other.startDate) return false
        if (duration != other.duration) return false
        if (licenseType != other.licenseType) return false
        return remainingLimit.get() == other.remainingLimit.get()
    }

    override fun hashCode(): Int {
        var result = rateLimit
        result = 31 * result + licensee.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + licenseType.hashCode()
        result = 31 * result + remainingLimit.get()
        return result
    }
}
