package app.presenter

import androidx.compose.runtime.Composable
import app.cash.molecule.moleculeFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import launch.ScopeHolder
import kotlin.coroutines.CoroutineContext

/** The context a view model's composable presenter recomposes in (it carries the frame clock). */
fun ScopeHolder.presenterContext(): CoroutineContext = scope2

/** Runs the composable presenter in [context] and emits each state it returns. */
fun <T> ScopeHolder.presenterFlow(context: CoroutineContext, body: @Composable () -> T): Flow<T> =
    moleculeFlow(stateSaver, body).flowOn(context)

/** [presenterFlow] under the name some view models call it by. */
fun <T> ScopeHolder.launchPresenter(context: CoroutineContext, body: @Composable () -> T): Flow<T> = presenterFlow(context, body)

/** [presenterFlow] of [holder], for callers that pass the holder. */
@JvmName("launchPresenterOf")
fun <T> launchPresenter(holder: ScopeHolder, context: CoroutineContext, body: @Composable () -> T): Flow<T> =
    holder.presenterFlow(context, body)

/** [presenterContext] under the name some view models call it by. */
fun ScopeHolder.presenterScope(): CoroutineContext = scope2

/** [presenterContext] of [holder]. */
@JvmName("presenterScopeOf")
fun presenterScope(holder: ScopeHolder): CoroutineContext = holder.scope2
