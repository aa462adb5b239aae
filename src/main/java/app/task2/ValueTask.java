/*
 * Declares an AbstractTask subtype exposing a mutable public value field, constructed from an
 * HttpResponse.
 */
package app.task2;

import app.event.model.HttpResponse;
import app.task.AbstractTask;

public final class ValueTask<T> extends AbstractTask<T> {
    public T value;

    public ValueTask(HttpResponse response) {}
}
