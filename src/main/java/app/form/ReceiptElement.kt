/*
 * A form element that exposes its receipt data through a getter.
 */
package app.form

interface ReceiptElement: FormElement {

   fun getReceiptElementData(): ReceiptElementData


}
