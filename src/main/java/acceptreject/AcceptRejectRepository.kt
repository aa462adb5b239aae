/*
 * Has no members; the implementing class defines its own suspend calls.
 */
package acceptreject

interface AcceptRejectRepository {

}
