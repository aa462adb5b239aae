/*
 * Declares an AbstractTask subtype yielding R, constructed from a source task and a
 * ResultWrapperAlt.
 */
package app.task2;

import app.network.ResultWrapperAlt;
import app.task.AbstractTask;

public final class MappedTask<T, R> extends AbstractTask<R> {

    public MappedTask(AbstractTask source, ResultWrapperAlt transform) {}
}
