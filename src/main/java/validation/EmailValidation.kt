package validation

import android.util.Patterns

/** True when the text is a whole email address, such as "ann@example.com". */
fun CharSequence?.isValidEmail(): Boolean =
    !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
