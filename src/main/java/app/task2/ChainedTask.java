/*
 * Declares a generic AbstractTask subtype constructed from a MappedTask and an ErrorFlowMapper.
 */
package app.task2;

import app.network.ErrorFlowMapper;
import app.task.AbstractTask;

public final class ChainedTask<T> extends AbstractTask<T> {

    public ChainedTask(MappedTask source, ErrorFlowMapper transform) {}
}
