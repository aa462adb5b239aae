package app.chat.channels

import com.norrovan.chat.core.request.CreateContactRequest

interface ContactCreateApi {

    /**
     * POST with the request serialized as the body.
     */
    @qw.o_2("myExperience/chat/contact/create")
    suspend fun createContact(
        @qw.a_2 request: CreateContactRequest
    )
}
