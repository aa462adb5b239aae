/*
 * Stand-in for the event platform's profile endpoints (part H): the "My info" registration form of
 * a participant per role, the meeting and calvelor profiles of a participant, the meeting profile
 * of an organisation and the organisation's products, those profiles as others see them, the
 * options a form field searches and the files (image or PDF) a form field uploads. The form schemas and the stored answers come
 * from stubs/server/data/profiles.json; a save checks the version and the required answers, stores
 * the answers and returns the form again with the next version.
 */
package stubserver

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

object ProfileRoutes : Routes {

    /** Per participant: answers by field id, and the version of the last save. */
    class Profile(val answers: MutableMap<String, Any?>, var uiVersion: Int)

    private lateinit var forms: Map<String, List<Map<String, Any?>>>
    val profiles = LinkedHashMap<String, Profile>()

    /** Edit forms ("meeting", "calvelor", "orgMeeting", "product") and their stored answers by owner id. */
    private lateinit var editForms: Map<String, List<Map<String, Any?>>>
    val editProfiles = LinkedHashMap<String, LinkedHashMap<String, Profile>>()

    /** An organisation's product: the form answers give its name, description and image. */
    class Product(val id: String, val programId: String, val profile: Profile)
    val products = LinkedHashMap<String, MutableList<Product>>()
    private var nextProduct = 1

    /** A file a form field uploaded: its name, content type and bytes, the field's asset type and the uploader. */
    class Asset(val name: String?, val contentType: String?, val bytes: ByteArray, val type: Any?, val owner: Any?)
    val assets = LinkedHashMap<String, Asset>()

    @Suppress("UNCHECKED_CAST")
    override fun register(server: StubServer) {
        val data = StubServer.data("profiles.json") as Map<String, Any?>
        forms = data["forms"] as Map<String, List<Map<String, Any?>>>
        profiles.clear()
        (data["answers"] as Map<String, Map<String, Any?>>).forEach { (id, answers) ->
            profiles[id] = Profile(answers.toMutableMap(), 1)
        }
        editForms = data["editForms"] as Map<String, List<Map<String, Any?>>>
        editProfiles.clear()
        (data["editAnswers"] as Map<String, Map<String, Map<String, Any?>>>).forEach { (form, owners) ->
            editProfiles[form] = LinkedHashMap(owners.mapValues { Profile(it.value.toMutableMap(), 1) })
        }
        products.clear()
        assets.clear()
        (data["products"] as Map<String, List<Map<String, Any?>>>).forEach { (orgId, list) ->
            products[orgId] = list.mapTo(ArrayList()) {
                Product(it["id"] as String, it["programId"] as String, Profile((it["answers"] as Map<String, Any?>).toMutableMap(), 1))
            }
        }
        registerEditProfiles(server)
        registerProducts(server)
        registerDisplayProfiles(server, data)

        // A form field's file: a multipart of the field's asset data ("fieldAsset") and the file part,
        // which holds the named file in a multipart of its own. An empty file is refused; a stored
        // one is served back from the URL the answer gives.
        server.on("POST", "resourceAsset/create") { req ->
            val parts = parts(req.header("Content-Type"), req.bytes)
            val field = parts["fieldAsset"]?.let { StubServer.moshi.adapter(Map::class.java).fromJson(String(it.third)) }
            val file = parts["file"]?.let { (type, _, bytes) -> parts(type, bytes).values.firstOrNull() }
            if (field == null || file == null || file.third.isEmpty()) return@on StubServer.json(mapOf("message" to "Choose a file"), 422)
            val id = "asset-${assets.size + 1}"
            assets[id] = Asset(file.second, file.first, file.third, field["type"], field["registrationParticipantId"])
            server.on("GET", "files/assets/$id") { MockResponse().setHeader("Content-Type", file.first ?: "application/octet-stream").setBody(Buffer().write(file.third)) }
            StubServer.json(mapOf("id" to id, "displayOrder" to assets.size, "contextId" to field["registrationId"], "name" to file.second,
                "type" to field["type"], "url" to server.baseUrl + "files/assets/$id", "contentType" to file.first))
        }

        server.on("GET", "myExperience/registrationParticipant/findProfile") { req ->
            val id = req.query("id")
            val role = req.query("viewingForRole") ?: "PRIMARY"
            val profile = id?.let { profiles[it] }
            if (profile == null || forms[role] == null) {
                StubServer.json(mapOf("message" to "No profile for $id as $role"), 404)
            } else {
                StubServer.json(formResponse(id!!, role, profile))
            }
        }

        // The body holds the request's own fields and, under "profile", one node per field.
        server.on("POST", "myExperience/registrationParticipant/updateProfile") { req ->
            val body = req.json()
            val id = body["registrationParticipantId"] as? String
            val role = body["updateForRole"] as? String ?: "PRIMARY"
            val profile = id?.let { profiles[it] }
            val form = forms[role]
            val nodes = (body["profile"] as? List<Map<String, Any?>>).orEmpty()
            when {
                profile == null || form == null -> StubServer.json(mapOf("message" to "No profile for $id as $role"), 404)
                (body["uiVersion"] as? Number)?.toInt() != profile.uiVersion ->
                    StubServer.json(mapOf("message" to "The profile was changed meanwhile; reload it"), 409)
                else -> save(id!!, role, profile, form, nodes)
            }
        }
    }

    /** Meeting and calvelor profiles of a participant, meeting profile of an organisation. */
    private fun registerEditProfiles(server: StubServer) {
        editProfiles.getValue("meeting").keys.forEach { id ->
            server.on("GET", "norleVik/$id/profile/meeting") { StubServer.json(meetingResponse(id)) }
        }
        editProfiles.getValue("calvelor").keys.forEach { id ->
            server.on("GET", "norleVik/$id/profile/calvelor") { StubServer.json(calvelorResponse(id)) }
        }
        editProfiles.getValue("orgMeeting").keys.forEach { id ->
            server.on("GET", "myExperience/programOrganization/$id/profile/meeting") { StubServer.json(orgResponse(id)) }
        }
        server.on("POST", "norleVik/profile/meeting/initiateOrUpdate") { req ->
            val body = req.json()
            saveEdit("meeting", body["norleVikId"] as? String, body) { meetingResponse(it) }
        }
        server.on("POST", "norleVik/profile/calvelor/initiateOrUpdate") { req ->
            val body = req.json()
            saveEdit("calvelor", body["id"] as? String, body) { calvelorResponse(it) }
        }
        server.on("POST", "myExperience/programOrganization/update") { req ->
            val body = req.json()
            saveEdit("orgMeeting", body["id"] as? String, body) { orgResponse(it) }
        }
    }

    private fun saveEdit(form: String, id: String?, body: Map<String, Any?>, response: (String) -> Map<String, Any?>): MockResponse {
        val profile = id?.let { editProfiles.getValue(form)[it] }
            ?: return StubServer.json(mapOf("message" to "No $form profile for $id"), 404)
        if ((body["uiVersion"] as? Number)?.toInt() != profile.uiVersion) {
            return StubServer.json(mapOf("message" to "The profile was changed meanwhile; reload it"), 409)
        }
        return store(editForms.getValue(form), profile, sentAnswers(body)) ?: StubServer.json(response(id))
    }

    private fun meetingResponse(id: String): Map<String, Any?> = editProfiles.getValue("meeting").getValue(id).let {
        mapOf("profileFormId" to "meeting-form", "profile" to filled("meeting", it), "uiVersion" to it.uiVersion, "profileStatus" to status("meeting", it))
    }

    private fun calvelorResponse(id: String): Map<String, Any?> = editProfiles.getValue("calvelor").getValue(id).let {
        mapOf("profile" to filled("calvelor", it), "uiVersion" to it.uiVersion, "profileStatus" to status("calvelor", it))
    }

    private fun orgResponse(id: String): Map<String, Any?> = editProfiles.getValue("orgMeeting").getValue(id).let {
        mapOf(
            "id" to id, "profile" to filled("orgMeeting", it), "uiVersion" to it.uiVersion,
            "profileActivityStatus" to status("orgMeeting", it), "productActivityStatus" to productStatus(id),
        )
    }

    /** An organisation's products with the product form, which a new product is filled in. */
    private fun registerProducts(server: StubServer) {
        server.on("GET", "myExperience/product/findListingAndSchemaByProgramOrganizationId") { req ->
            val orgId = req.query("programOrganizationId")
            val list = orgId?.let { products[it] }
            if (list == null) StubServer.json(mapOf("message" to "No organisation $orgId"), 404)
            else StubServer.json(mapOf(
                "programOrganizationId" to orgId,
                "products" to list.map { productResponse(orgId, it) },
                "productActivityStatus" to productStatus(orgId),
                "schema" to mapOf("id" to "product-form", "profile" to filled("product", Profile(LinkedHashMap(), 1))),
            ))
        }
        server.on("POST", "myExperience/product/create") { req ->
            val body = req.json()
            val list = (body["programOrganizationId"] as? String)?.let { products[it] }
                ?: return@on StubServer.json(mapOf("message" to "No organisation ${body["programOrganizationId"]}"), 404)
            val product = Product("prod-new-${nextProduct++}", "prog-1", Profile(LinkedHashMap(), 0))
            store(editForms.getValue("product"), product.profile, sentAnswers(body)) ?: run { list.add(product); StubServer.json(null) }
        }
        server.on("POST", "myExperience/product/update") { req ->
            val body = req.json()
            val product = products.values.flatten().firstOrNull { it.id == body["id"] }
            when {
                product == null -> StubServer.json(mapOf("message" to "No product ${body["id"]}"), 404)
                (body["uiVersion"] as? Number)?.toInt() != product.profile.uiVersion ->
                    StubServer.json(mapOf("message" to "The product was changed meanwhile; reload it"), 409)
                else -> store(editForms.getValue("product"), product.profile, sentAnswers(body)) ?: StubServer.json(null)
            }
        }
        server.on("DELETE", "product/delete") { req ->
            val id = req.query("productId")
            if (products.values.any { list -> list.removeIf { it.id == id } }) StubServer.json(null)
            else StubServer.json(mapOf("message" to "No product $id"), 404)
        }
    }

    private fun productResponse(orgId: String, product: Product): Map<String, Any?> = product.profile.answers.let {
        mapOf(
            "id" to product.id, "programId" to product.programId, "productProfileFormId" to "product-form",
            "programOrganizationId" to orgId, "name" to it["productName"], "description" to it["productDescription"],
            "imageUrlAsset" to mapOf("url" to imageUrl(it)), "profile" to filled("product", product.profile),
            "uiVersion" to product.profile.uiVersion,
        )
    }

    /** A product image answer is the uploaded asset; the lists show its URL. */
    private fun imageUrl(answers: Map<String, Any?>): Any = (answers["productImageAsset"] as? Map<*, *>)?.get("url") ?: ""

    private fun productStatus(orgId: String): String = if (products[orgId].isNullOrEmpty()) "NOT_COMPLETED" else "COMPLETED"

    /** Profiles as others see them: the name card from the saved "My info" or organisation profile, the rest from the stored answers. */
    @Suppress("UNCHECKED_CAST")
    private fun registerDisplayProfiles(server: StubServer, data: Map<String, Any?>) {
        val people = data["displayPeople"] as Map<String, Map<String, Any?>>
        val organizations = data["displayOrganizations"] as Map<String, Map<String, Any?>>
        val options = data["apiOptions"] as Map<String, List<Map<String, Any?>>>
        server.on("GET", "profile/meeting/getProfileForDisplayByParticipantId") { req ->
            val id = req.query("norleVikId")
            val person = id?.let { people[it] }
            if (person == null) StubServer.json(mapOf("message" to "No participant $id"), 404)
            else StubServer.json(mapOf(
                "platformFieldsProfile" to person - "profilePictureLocation" - "biography" - "registrationParticipantId" +
                    profiles[person["registrationParticipantId"]]?.answers.orEmpty().filterKeys { it in setOf("firstName", "lastName", "jobTitle") },
                "profile" to displayNodes("meeting", editProfiles.getValue("meeting")[id]),
                "profilePictureLocation" to person["profilePictureLocation"],
                "biography" to person["biography"],
            ))
        }
        server.on("GET", "myExperience/programOrganization/getProfileForDisplayByParticipantId") { req ->
            val id = req.query("programOrganizationId")
            val organization = id?.let { organizations[it] }
            if (organization == null) StubServer.json(mapOf("message" to "No organisation $id"), 404)
            else StubServer.json(mapOf(
                "platformFieldsProfile" to organization + editProfiles.getValue("orgMeeting")[id]?.answers.orEmpty().let {
                    mapOf("organizationName" to it["orgName"], "organizationUrl" to it["website"], "organizationDescription" to it["orgDescription"])
                },
                "profile" to displayNodes("orgMeeting", editProfiles.getValue("orgMeeting")[id]),
                "productProfiles" to products[id].orEmpty().map { product ->
                    mapOf(
                        "platformFieldsProfile" to mapOf(
                            "productName" to product.profile.answers["productName"],
                            "productDescription" to product.profile.answers["productDescription"],
                            "productImageAsset" to imageUrl(product.profile.answers),
                        ),
                        "profile" to displayNodes("product", product.profile),
                    )
                },
            ))
        }
        // Options whose text holds the search key, at most resultCount of them.
        server.on("POST", "option/findForFieldRenderSubType") { req ->
            val body = req.json()
            val key = (body["searchKey"] as? String).orEmpty()
            val count = (body["resultCount"] as? Number)?.toInt() ?: 100
            StubServer.json(options[body["fieldRenderSubType"] ?: "OTHER"].orEmpty()
                .filter { (it["value"] as String).contains(key, ignoreCase = true) }.take(count))
        }
    }

    /** The answered fields of a form as display nodes; a list answer gives one value entry per item, an option its label. */
    @Suppress("UNCHECKED_CAST")
    private fun displayNodes(form: String, profile: Profile?): List<Map<String, Any?>> = editForms.getValue(form).mapNotNull { node ->
        val field = node["data"] as Map<String, Any?>
        val answer = profile?.answers?.get(field["id"])
        if (profile == null || isEmpty(answer)) return@mapNotNull null
        val options = (node["options"] as? List<Map<String, Any?>>).orEmpty()
        val values = (answer as? List<*> ?: listOf(answer)).map { item ->
            mapOf("value" to (options.firstOrNull { it["id"] == item }?.get("value") ?: item), "resource" to null)
        }
        mapOf(
            "displayOrder" to field["displayOrder"], "displayLabel" to field["label"], "renderType" to node["renderType"],
            "imageIcon" to null,
            "value" to when (node["renderType"]) {
                "INTEGER", "MONEY" -> values.first()
                "SINGLE_IMAGE" -> mapOf("value" to mapOf("id" to "${field["id"]}-image", "url" to ((answer as? Map<*, *>)?.get("url") ?: answer), "displayOrder" to 1), "resource" to null)
                else -> values
            },
        )
    }

    /** The answers a save sends: the nodes of its form list, then top-level values under a field's id. */
    @Suppress("UNCHECKED_CAST")
    private fun sentAnswers(body: Map<String, Any?>): Map<String, Any?> {
        val nodes = body.values.filterIsInstance<List<*>>().flatten().filterIsInstance<Map<String, Any?>>()
            .filter { it["id"] is String && it.containsKey("value") }
        return nodes.associate { it["id"] as String to it["value"] } + body
    }

    /** Stores the answers of the form's fields and bumps the version, or answers 422 when a required one is empty. */
    @Suppress("UNCHECKED_CAST")
    private fun store(form: List<Map<String, Any?>>, profile: Profile, sent: Map<String, Any?>): MockResponse? {
        val fields = form.map { it["data"] as Map<String, Any?> }
        val missing = fields.filter { it["mandatory"] == true && isEmpty(if (sent.containsKey(it["id"])) sent[it["id"]] else profile.answers[it["id"]]) }
        if (missing.isNotEmpty()) {
            return StubServer.json(mapOf("message" to "Required: ${missing.joinToString { it["label"].toString() }}"), 422)
        }
        fields.forEach { field -> (field["id"] as String).let { if (sent.containsKey(it)) profile.answers[it] = sent[it] } }
        profile.uiVersion += 1
        return null
    }

    /** The form's nodes with the stored answers, as the platform sends them: each field's data at the node's top level. */
    @Suppress("UNCHECKED_CAST")
    private fun filled(form: String, profile: Profile): List<Map<String, Any?>> = editForms.getValue(form).map { node ->
        (node - "data") + (node["data"] as Map<String, Any?>) + ("value" to profile.answers[(node["data"] as Map<String, Any?>)["id"]])
    }

    @Suppress("UNCHECKED_CAST")
    private fun status(form: String, profile: Profile): String =
        if (editForms.getValue(form).any { (it["data"] as Map<String, Any?>).let { f -> f["mandatory"] == true && isEmpty(profile.answers[f["id"]]) } }) "NOT_COMPLETED" else "COMPLETED"

    @Suppress("UNCHECKED_CAST")
    private fun save(id: String, role: String, profile: Profile, form: List<Map<String, Any?>>, nodes: List<Map<String, Any?>>): MockResponse {
        val sent = nodes.associate { it["id"] as String to it["value"] }
        val missing = form.filter { node ->
            val field = node["data"] as Map<String, Any?>
            field["mandatory"] == true && field["disabled"] != true && isEmpty(sent[field["id"]] ?: profile.answers[field["id"]])
        }.map { (it["data"] as Map<String, Any?>)["label"] }
        if (missing.isNotEmpty()) {
            return StubServer.json(mapOf("message" to "Required: ${missing.joinToString()}"), 422)
        }
        sent.forEach { (fieldId, value) -> if (form.any { (it["data"] as Map<*, *>)["id"] == fieldId }) profile.answers[fieldId] = value }
        profile.uiVersion += 1
        return StubServer.json(formResponse(id, role, profile))
    }

    private fun isEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is String -> value.isBlank()
        is Collection<*> -> value.isEmpty()
        else -> false
    }

    @Suppress("UNCHECKED_CAST")
    private fun formResponse(id: String, role: String, profile: Profile): Map<String, Any?> = mapOf(
        "id" to id,
        "registrationId" to id,
        "uiVersion" to profile.uiVersion,
        "firstName" to profile.answers["firstName"],
        "lastName" to profile.answers["lastName"],
        "reviewRequired" to false,
        "profile" to forms.getValue(role).map { node ->
            val field = (node["data"] as Map<String, Any?>).toMutableMap()
            field["value"] = profile.answers[field["id"]]
            (node - "data") + field
        },
    )

    /** The parts of a multipart body by name: content type, file name and bytes. */
    private fun parts(contentType: String?, bytes: ByteArray): Map<String, Triple<String?, String?, ByteArray>> {
        val boundary = contentType?.toMediaTypeOrNull()?.parameter("boundary") ?: return emptyMap()
        val reader = MultipartReader(Buffer().write(bytes), boundary)
        val found = LinkedHashMap<String, Triple<String?, String?, ByteArray>>()
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "part${found.size}"
            found[name] = Triple(part.headers["Content-Type"], Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1), part.body.readByteArray())
        }
        return found
    }
}
