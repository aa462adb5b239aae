package contactdetail2

/** Where a contact's detail screen was opened from. */
enum class ContactSource {
    FROM_SCAN,
    FROM_ADD,
    FROM_PARAM,
    FROM_PROFILE,
    FROM_RECENT_CONTACTS,
}
