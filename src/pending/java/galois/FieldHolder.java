/*
 * Gives its owner a field that points at the shared GaloisField instance instead of building a new
 * set of tables.
 */
package galois;

public final class FieldHolder {
    public final GaloisField field = GaloisField.instance;
}
