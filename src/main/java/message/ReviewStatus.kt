/*
 * Lists review states, each paired with its string form such as "InReview".
 */
package message

enum class ReviewStatus(val value: String){
    IN_REVIEW("InReview"),
    APPROVED("Approved");

    companion object
}
