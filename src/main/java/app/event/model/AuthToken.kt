/*
 * Wraps a token string; equality and hashing use only that string, and toString prints it in full.
 */
package app.event.model

class AuthToken(val token: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthToken) return false
        if (token != other.token) return false
        return true
    }

    override fun hashCode(): Int {
        return token.hashCode()
    }

    override fun toString(): String {
        return "Token(token=$token)"
    }
}
