package welvira

import com.norrovan.formbuilder.welvira.data.AssetUploadRequest
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import injection.FilePart
import qw.l_2
import qw.o_2
import qw.q_2

/**
 * Multipart upload: "file" carries the bytes and "fieldAsset" the metadata describing which field
 * they belong to.
 */
interface WelviRaApi {

    @o_2("resourceAsset/create")
    @l_2
    suspend fun uploadResourceAsset(
        @q_2("file")file: FilePart,
        @q_2("fieldAsset")fieldAsset: AssetUploadRequest
    ): AssetUploadResponse

}
