package acceptreject

import app.agenda2.AcceptRejectProgramAgenda
import com.norrovan.acceptreject.data.AcceptAllRequest
import com.norrovan.acceptreject.data.AcceptRejectActionRequest

/**
 * Repository-backed calls; acceptAll and fetchFromNetwork take a continuation object and return
 * Any?.
 */
internal interface AcceptRejectApi {
  @Throws(IllegalAccessException::class)
  suspend fun acceptReject(repo: AcceptRejectRepository, request: AcceptRejectActionRequest): AcceptRejectProgramAgenda?

  @Throws(IllegalAccessException::class)
  fun acceptAll(repo: AcceptRejectRepository, request: AcceptAllRequest, result: HandleAcceptAllContinuation): Any?

  fun fetchFromNetwork(repo: AcceptRejectRepository, request: AcceptRejectParcel, client: FetchFromNetworkContinuation): Any?
}
