/*
 * Pairs callback registration, each with an Executor, with dispatch of an OriginSource result.
 */
package app.dispatch3;

import java.util.concurrent.Executor;

import source.OriginSource;

public interface ResultDispatcher {

    void addCallback(Executor executor, ResultCallback callback);

    void dispatchResult(OriginSource result);
}
