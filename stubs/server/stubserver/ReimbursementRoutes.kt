/*
 * Stand-in for the event platform's reimbursement, payment details, display note, ticket transfer
 * and feedback endpoints, on in-memory state loaded from stubs/server/data/reimbursement.json:
 * a program participant's reimbursement claim (its payment details, receipts and status), the
 * display notes of a module, transfers of a registration's ticket (shown on its dashboard through
 * AgendaRoutes' registrations) and the answers of an event participant's feedback forms. Amounts
 * and e-mails that the app's own checks refuse are refused here too.
 */
package stubserver

import android.util.Patterns
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.CopyOnWriteArrayList
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object ReimbursementRoutes : Routes {

    /** What the last started server holds, for tests: claims by program participant, saved feedback answers, transfers. */
    val claims = LinkedHashMap<String, MutableMap<String, Any?>>()
    val feedbackAnswers = CopyOnWriteArrayList<Map<String, Any?>>()
    val transfers = CopyOnWriteArrayList<Map<String, Any?>>()

    /** The largest amount the receipt form accepts. */
    private const val MAX_AMOUNT = 1_000_000_000.0

    private val now: String get() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("reimbursement.json") as Map<String, Any?>
        val paymentForm = data["paymentDetailsForm"] as List<Map<String, Any?>>
        val paymentModes = data["paymentModes"] as Map<String, String>
        val currency = data["currencyCode"] as String
        val notes = data["displayNotes"] as Map<String, Any?>
        val transferForm = data["transferForm"] as List<Any?>
        val nonAttendees = data["nonAttendees"] as List<Map<String, Any?>>
        val feedback = data["feedback"] as Map<String, Map<String, Any?>>
        claims.clear(); feedbackAnswers.clear(); transfers.clear()

        fun refused(message: String) = StubServer.json(mapOf("message" to message), 422)

        fun response(claim: Map<String, Any?>): MockResponse {
            val receipts = claim["receipts"] as List<Map<String, Any?>>
            val total = receipts.sumOf { ((it["amount"] as Map<*, *>)["value"] as Number).toDouble() }
            // The claim is in the currency its receipts come with; one without receipts in the data's.
            val code = receipts.firstNotNullOfOrNull { (it["amount"] as Map<*, *>)["currencyCode"] } ?: currency
            // The chosen payment mode goes out as its key; a claim without one leaves the option out.
            val option = claim["paymentMode"]?.let { mapOf("reimbursementOption" to it) }.orEmpty()
            return StubServer.json(claim + option + mapOf("totalAmount" to mapOf("value" to total, "currencyCode" to code),
                "reimbursementDetails" to (claim["reimbursementDetails"] as List<Map<String, Any?>>).map(::wire)))
        }

        fun claimFor(id: Any?) = claims.values.firstOrNull { it["id"] == id }

        // The claim of a program participant, made on first request.
        server.on("GET", "participant/reimbursement/findOrCreateByContextEntityIdAndContextEntityType") { req ->
            val entityId = req.query("contextEntityId").orEmpty()
            val claim = claims.getOrPut(entityId) {
                val regId = LoginRoutes.accounts.firstOrNull()?.participant?.get("registrationParticipantId")
                linkedMapOf(
                    "id" to "pr-$entityId", "reimbursementDetails" to paymentForm.map { node -> copyNode(node) },
                    "uiVersion" to 0, "reimbursementDetailSubmitted" to false,
                    "contextEntityType" to req.query("contextEntityType"), "contextEntityId" to entityId, "contextUiVersion" to 0,
                    "registrationId" to regId, "reimbursementStatus" to "DRAFT", "note" to null, "approvedAmount" to null,
                    "receipts" to mutableListOf<Map<String, Any?>>(), "paymentMode" to null,
                    "maxReimbursementReceiptLimit" to data["maxReceipts"],
                )
            }
            response(claim)
        }

        // Payment details: the answers go into the form, and the chosen mode becomes the claim's option.
        server.on("POST", "participant/reimbursementDetail/update") { req ->
            val body = req.json()
            val claim = claimFor(body["participantReimbursementId"]) ?: return@on StubServer.json(mapOf("message" to "No reimbursement"), 404)
            val answers = (body["reimbursementDetails"] as? List<Map<String, Any?>>).orEmpty().associate { it["id"] to it["value"] }
            val missing = (claim["reimbursementDetails"] as List<Map<String, Any?>>)
                .filter { (it["data"] as Map<*, *>)["mandatory"] == true && answers[(it["data"] as Map<*, *>)["id"]]?.toString().isNullOrBlank() }
            if (missing.isNotEmpty()) return@on refused("Answer ${(missing.first()["data"] as Map<*, *>)["label"]}")
            claim["reimbursementDetails"] = (claim["reimbursementDetails"] as List<Map<String, Any?>>).map { node ->
                copyNode(node, answers[(node["data"] as Map<*, *>)["id"]])
            }
            claim["paymentMode"] = answers["paymentMode"]?.toString()?.takeIf { it in paymentModes }
            claim["reimbursementDetailSubmitted"] = true
            claim["uiVersion"] = (claim["uiVersion"] as Number).toInt() + 1
            response(claim)
        }

        fun saveReceipt(req: Req, edit: Boolean): MockResponse {
            val body = req.json()
            val claim = claimFor(body["participantReimbursementId"]) ?: return StubServer.json(mapOf("message" to "No reimbursement"), 404)
            if (claim["reimbursementStatus"] != "DRAFT") return refused("The claim was submitted")
            val amount = ((body["amount"] as? Map<*, *>)?.get("value") as? Number)?.toDouble()
            if (amount == null || amount.isNaN() || amount <= 0.0 || amount > MAX_AMOUNT) return refused("Enter an amount between 0 and $MAX_AMOUNT")
            if ((body["description"] as? String).isNullOrBlank()) return refused("Describe the expense")
            val receipts = claim["receipts"] as MutableList<Map<String, Any?>>
            val assetId = body["resourceAssetId"]?.toString().orEmpty()
            val receipt = mapOf(
                "reimbursementReceiptId" to (if (edit) body["reimbursementReceiptId"] else "rr-${receipts.size + 1}-${claims.size}"),
                "resourceAssetId" to assetId, "location" to server.baseUrl + "files/assets/$assetId", "contentType" to (ProfileRoutes.assets[assetId]?.contentType ?: "image/jpeg"),
                "amount" to mapOf("value" to amount, "currencyCode" to ((body["amount"] as Map<*, *>)["currencyCode"] ?: currency)), "description" to body["description"],
                "date" to (body["date"] ?: now), "uiVersion" to 0,
            )
            if (edit) {
                val at = receipts.indexOfFirst { it["reimbursementReceiptId"] == body["reimbursementReceiptId"] }
                if (at < 0) return StubServer.json(mapOf("message" to "No receipt ${body["reimbursementReceiptId"]}"), 404)
                receipts[at] = receipt
            } else {
                val limit = (claim["maxReimbursementReceiptLimit"] as Number?)?.toInt()
                if (limit != null && receipts.size >= limit) return refused("At most $limit receipts")
                receipts += receipt
            }
            return response(claim)
        }
        server.on("POST", "participant/receipt/upload") { saveReceipt(it, edit = false) }
        server.on("POST", "participant/receipt/edit") { saveReceipt(it, edit = true) }

        server.on("DELETE", "participant/receipt/delete") { req ->
            val id = req.query("reimbursementReceiptId")
            val claim = claims.values.firstOrNull { c -> (c["receipts"] as List<Map<String, Any?>>).any { it["reimbursementReceiptId"] == id } }
                ?: return@on StubServer.json(mapOf("message" to "No receipt $id"), 404)
            if (claim["reimbursementStatus"] != "DRAFT") return@on refused("The claim was submitted")
            (claim["receipts"] as MutableList<Map<String, Any?>>).removeAll { it["reimbursementReceiptId"] == id }
            response(claim)
        }

        // Submitting sends a claim with payment details and receipts for approval.
        server.on("POST", "participant/reimbursement/submit") { req ->
            val claim = claimFor(req.json()["participantReimbursementId"]) ?: return@on StubServer.json(mapOf("message" to "No reimbursement"), 404)
            when {
                claim["reimbursementStatus"] != "DRAFT" -> refused("The claim was submitted")
                claim["reimbursementDetailSubmitted"] != true -> refused("Enter your payment details")
                (claim["receipts"] as List<*>).isEmpty() -> refused("Add a receipt")
                else -> {
                    claim["reimbursementStatus"] = "PENDING_APPROVAL"
                    claim["contextUiVersion"] = (claim["contextUiVersion"] as Number).toInt() + 1
                    response(claim)
                }
            }
        }

        // The display note of a module for a program.
        server.on("GET", "public/registrationUtilityData/getUtilityDataByFeatureAndModuleAndContext") { req ->
            notes[req.query("module")]?.let { StubServer.json(mapOf("value" to it)) }
                ?: StubServer.json(mapOf("message" to "No note for ${req.query("module")}"), 404)
        }

        // Ticket transfer: the form about the receiver, the lookup of a non-attendee by work e-mail, and the transfer.
        server.on("GET", "participant/registration/findRegistrationFieldsForViewType") {
            StubServer.json(mapOf("profile" to transferForm.map { wire(it as Map<String, Any?>) }, "uiVersion" to 0))
        }
        server.on("GET", "participant/registration/findNonAttendeeRegistration") { req ->
            val found = nonAttendees.firstOrNull { it["workEmail"].toString().equals(req.query("workEmail"), ignoreCase = true) }
            found?.let { StubServer.json(it - "workEmail") } ?: MockResponse().setResponseCode(204) // none: an empty answer, as MelveZaRepo reads it
        }
        fun transfer(req: Req): MockResponse {
            val body = req.json()
            val email = body["workEmail"]?.toString()
            if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) return refused("Enter a valid work e-mail")
            val from = body["initiatorRegistrationParticipantId"]?.toString()
            val registration = AgendaRoutes.registrations[from] ?: return StubServer.json(mapOf("message" to "No registration $from"), 404)
            if (registration["transfereeDetails"] != null) return refused("The ticket was already transferred")
            val firstName = (body["firstName"] ?: nonAttendees.firstOrNull { it["id"] == body["registrationParticipantId"] }?.get("name"))?.toString()
            if (firstName.isNullOrBlank()) return refused("Enter the receiver's first name")
            val date = now
            registration["transfereeDetails"] = mapOf("ticketTransferee" to body + ("firstName" to firstName), "transferDate" to date)
            transfers += body
            return StubServer.json(mapOf("receiver" to mapOf("firstName" to firstName), "transferDate" to date))
        }
        server.on("POST", "participant/registration/initiateByTicketTransfer") { transfer(it) }
        server.on("POST", "ticket/transfer/initiateTransferToNonAttendee") { transfer(it) }

        // Feedback: an event participant's forms, with the answers given so far; saving stores the answers.
        server.on("GET", "norleVik/feedbackForm/findByEventParticipantId") { req ->
            val id = req.query("eventParticipantId").orEmpty()
            val forms = feedback[id] ?: return@on StubServer.json(mapOf("eventParticipantId" to id, "forms" to emptyList<Any>()))
            StubServer.json(mapOf("eventParticipantId" to id, "forms" to forms.values.map { form ->
                val saved = feedbackAnswers.lastOrNull { it["feedbackFormId"] == (form as Map<*, *>)["feedbackFormId"] }
                val answers = (saved?.get("profile") as? List<Map<String, Any?>>).orEmpty().associate { it["id"] to it["value"] }
                (form as Map<String, Any?>) + mapOf(
                    "submitted" to (saved != null),
                    "profile" to (form["profile"] as List<Map<String, Any?>>).map { wire(copyNode(it, answers[(it["data"] as Map<*, *>)["id"]])) },
                )
            }))
        }
        server.on("POST", "norleVik/feedback/initiateOrUpdate") { req ->
            val body = req.json()
            val forms = feedback[body["eventParticipantId"]] ?: return@on StubServer.json(mapOf("message" to "No feedback for ${body["eventParticipantId"]}"), 404)
            val requests = (body["feedbackFormRequests"] as? List<Map<String, Any?>>).orEmpty()
            for (answer in requests) {
                val form = forms.values.firstOrNull { (it as Map<*, *>)["feedbackFormId"] == answer["feedbackFormId"] } as Map<*, *>?
                    ?: return@on StubServer.json(mapOf("message" to "No form ${answer["feedbackFormId"]}"), 404)
                val given = (answer["profile"] as? List<Map<String, Any?>>).orEmpty().associate { it["id"] to it["value"] }
                val missing = (form["profile"] as List<Map<String, Any?>>).firstOrNull {
                    (it["data"] as Map<*, *>)["mandatory"] == true && given[(it["data"] as Map<*, *>)["id"]]?.toString().isNullOrBlank()
                }
                if (missing != null) return@on refused("Answer ${(missing["data"] as Map<*, *>)["label"]}")
            }
            feedbackAnswers += requests
            MockResponse().setResponseCode(200)
        }
    }

    /** A form node as the platform sends it: the field's data at the node's top level. */
    @Suppress("UNCHECKED_CAST")
    private fun wire(node: Map<String, Any?>): Map<String, Any?> = (node - "data") + (node["data"] as Map<String, Any?>)

    /** A copy of a form node, with [value] as its answer when given. */
    @Suppress("UNCHECKED_CAST")
    private fun copyNode(node: Map<String, Any?>, value: Any? = null): Map<String, Any?> {
        val nodeData = node["data"] as Map<String, Any?>
        return node + ("data" to (nodeData + ("value" to (value ?: nodeData["value"]))))
    }
}
