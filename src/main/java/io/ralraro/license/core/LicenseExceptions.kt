/*
 * Runtime exceptions that License throws when it is used outside its validity window or beyond its
 * rate limit; each message states the values involved.
 */
package io.ralraro.license.core

import ralraro_license.org.joda.time.DateTime

class LicenseExpiredException(endDate: DateTime) : RuntimeException("License expired on $endDate")

class LicenseNotYetValidException(startDate: DateTime) : RuntimeException("License is not valid before $startDate")

class LicenseRateLimitExceededException(rateLimit: Int, licenseType: LicenseType, product: LicensedProduct) :
    RuntimeException("Rate limit of $rateLimit for $licenseType license exceeded by product $product")
