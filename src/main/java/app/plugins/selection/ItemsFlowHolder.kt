/*
 * Wraps a relay whose emitted values are whole Observable<Int> streams, not single integers.
 */
package app.plugins.selection

import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay

class ItemsFlowHolder(val values: PublishRelay<Observable<Int>>)
