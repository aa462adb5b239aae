/*
 * Retrofit endpoint that posts a create-contact request to the chat backend.
 */
package app.chat.channels

import com.norrovan.chat.core.request.CreateContactRequest

interface ContactCreateApi {

    @retrofit2.http.POST("myExperience/chat/contact/create")
    suspend fun createContact(
        @retrofit2.http.Body request: CreateContactRequest
    )
}
