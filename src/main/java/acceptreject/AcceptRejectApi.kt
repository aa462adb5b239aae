package acceptreject

import app.agenda2.AcceptRejectProgramAgenda
import com.norrovan.acceptreject.data.AcceptAllRequest
import com.norrovan.acceptreject.data.AcceptRejectActionRequest
import com.norrovan.acceptreject.data.AcceptRejectListResponse

/**
 * Repository-backed calls of one list mode: loading the list, answering one request and
 * accepting all of them.
 */
internal interface AcceptRejectApi {
  @Throws(IllegalAccessException::class)
  suspend fun acceptReject(repo: AcceptRejectRepository, request: AcceptRejectActionRequest): AcceptRejectProgramAgenda?

  @Throws(IllegalAccessException::class)
  suspend fun acceptAll(repo: AcceptRejectRepository, request: AcceptAllRequest)

  suspend fun dispatchAction(repo: AcceptRejectRepository, request: AcceptRejectParcel): AcceptRejectListResponse
}
