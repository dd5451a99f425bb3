/*
 * Models protocol identities as either a single named protocol or an ordered pair of two different
 * ones, with predefined single instances and a factory that collapses a repeated pair into one.
 */
package io.ralraro.license.core

sealed class RalraroProtocol {
    abstract val displayName: String

    data class Simple(override val displayName: String) : RalraroProtocol() {
        override fun toString(): String = displayName
    }

    /**
     * Order matters: data-class equality makes Composite(HTTP, KAFKA) differ from Composite(KAFKA,
     * HTTP), and displayName joins the two names with '+', e.g. "HTTP+Kafka".
     */
    data class Composite(val first: Simple, val second: Simple) : RalraroProtocol() {
        init {
            require(first != second) { "Composite protocols must contain two different atomic protocols" }
        }
        override val displayName: String
            get() = "${first.displayName}+${second.displayName}"

        override fun toString(): String = displayName
    }

    companion object {
        val HTTP: Simple = Simple("HTTP")
        val SOAP: Simple = Simple("SOAP")
        val KAFKA: Simple = Simple("Kafka")
        val JMS: Simple = Simple("JMS")
        val PUBSUB: Simple = Simple("Google Pub-Sub")
        val SQS: Simple = Simple("Amazon SQS")
        val SNS: Simple = Simple("Amazon SNS")
        val MQTT: Simple = Simple("mqtt")
        val AMQP: Simple = Simple("amqp")
        val EVENT_BRIDGE: Simple = Simple("AWS Event Bridge")
        val GRPC: Simple = Simple("gRPC")
        val GRAPHQL: Simple = Simple("GraphQL")
        val ARAZZO: Simple = Simple("Arazzo")
        val JDBC: Simple = Simple("JDBC")
        val REDIS: Simple = Simple("Redis")

        /**
         * Accepts one or two protocols; of(HTTP, HTTP) returns HTTP itself rather than a
         * Composite, which the init check would reject, and zero or three arguments throw.
         */
        fun of(vararg protocols: Simple): RalraroProtocol = when (protocols.size) {
            1 -> protocols.first()
            2 -> if (protocols[0] == protocols[1]) protocols.first() else Composite(protocols[0], protocols[1])
            else -> throw IllegalArgumentException("RalraroProtocol.of requires 1 or 2 atomic protocols")
        }

    }
}
