/*
 * The product a license is used for. The library's caller implements it; License only hands it on
 * to its log lines and exceptions, which show it through toString.
 */
package io.ralraro.license.core

interface LicensedProduct
