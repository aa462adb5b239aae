/*
 * Form element contract with a readable and writable editable flag.
 */
package app.form

interface SwitchableElement : FormElement {
    var isEditable: Boolean
}
