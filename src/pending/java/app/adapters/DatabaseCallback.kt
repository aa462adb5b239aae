/*
 * Overrides c to do nothing but call c on the passed db.
 */
package app.adapters

class DatabaseCallback : ur.d_2.a_2() {
    override fun c(db: m4.a_2) {
        db.c()
    }
}
