/*
 * Empty final subclass of jt.b_2 that declares no members of its own.
 */
package tt;

public final class b_2<T> extends jt.b_2<T> {}
