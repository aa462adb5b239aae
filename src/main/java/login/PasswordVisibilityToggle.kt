/*
 * Applies a (flag, position) pair to the login fragment's password field. A true flag shows plain
 * text with the shown icon, while false masks the text and uses the other icon.
 */
package login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.appcompat.content.res.AppCompatResources
import beyondordinary.events.mobile.possible.R

class PasswordVisibilityToggle(
    private val fragment: LoginFragment) :Function1<Pair<Boolean, Int>,Unit> {


    override fun invoke(it: Pair<Boolean, Int>) {
        if(it.first){
            fragment.binding.ivShowPwd.setImageDrawable(
                AppCompatResources.getDrawable(
                    fragment.requireContext(),
                    R.drawable.iv_pwd_shown
                )
            )
            fragment.binding.etPass.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        }else{
            fragment.binding.ivShowPwd.setImageDrawable(
                AppCompatResources.getDrawable(
                    fragment.requireContext(),
                    R.drawable.iv_show_pwd_intent
                )
            )
            fragment.binding.etPass.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }
        // The second value becomes the cursor position after the transformation changes; a
        // position beyond the text length makes setSelection throw.
        fragment.binding.etPass.setSelection(it.second)
    }
}
