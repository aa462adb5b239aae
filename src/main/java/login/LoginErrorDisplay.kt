/*
 * Renders a form message on the login fragment. Username errors mark the username field and show
 * their text in the email error label, and password errors do the same for the password field.
 */
package login

import app.ui.listeners.markInvalid
import app.ui.listeners.visible

class LoginErrorDisplay(private val fragment:LoginFragment):Function1<LoginViewModel.FormMessage,Unit> {


    override fun invoke(it: LoginViewModel.FormMessage) {
        // Cleared falls to the empty else, so labels that are already shown stay visible.
        when(it){
            is LoginViewModel.FormMessage.UsernameError->{
                fragment.binding.etUname.markInvalid()
                fragment.binding.tvEmailError.visible()
                fragment.binding.tvEmailError.text = it.message
            }
            is LoginViewModel.FormMessage.PasswordError->{
                fragment.binding.etPass.markInvalid()
                fragment.binding.tvPasswordError.visible()
                fragment.binding.tvPasswordError.text = it.message
            }
            else->{

            }
        }
    }
}
