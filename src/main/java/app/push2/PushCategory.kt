/*
 * Gives each push category a fixed integer code, read through the category property.
 */
package app.push2

enum class PushCategory(val category: Int) {
    CATEGORY_NONE(0),
    USER_UNBLOCK(20000),
    USER_BLOCK(20001),
    FRIEND_DISCOVERED(20900);

    companion object {
    }
}
