package app.zalrarel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.ScreenAnalytics
import app.ui.AssistedViewModelFactory
import app.ui.BaseScreenFragment
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.DialogChipInputBinding
import com.google.android.material.chip.Chip
import com.norrovan.core.platformutils.viewbinding.viewBinding
import kotlinx.coroutines.launch
import staticdata.UiCopyKey

/**
 * The sheet where a tags or e-mail list field is edited: the typed text becomes a chip on the
 * keyboard's done action, a chip's close icon removes it, and Done hands the list back through
 * PickerCallbackHolder (ChipInputPresenter.submit).
 */
class ChipInputFragment : BaseScreenFragment() {

    /** Typed text that occurs in this string is dropped by BlockedTextFilter. */
    @JvmField
    val separator = ","

    val binding: DialogChipInputBinding by viewBinding(DialogChipInputBinding::bind)

    private val state: ChipFieldState
        get() = requireNotNull(requireArguments().getParcelable(ChipFieldState::class.java.name))

    val viewModel: ChipInputView by lazy {
        val factory = viewModelFactories[ChipInputPresenter.Factory::class.java]?.get() as ChipInputPresenter.Factory
        ViewModelProvider(this, AssistedViewModelFactory(factory.create(state)))[ChipInputPresenter::class.java]
    }

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_chip_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view made again (rotation) shows the view model's chips, with the adds and removes so far.
        (if (savedInstanceState == null) state.chips else viewModel.chips()).forEach { addChipView(it) }
        binding.etChip.filters = arrayOf(BlockedTextFilter(this))
        val errorTextHider = ErrorTextHider(this)
        binding.etChip.doOnTextChanged { text, _, _, _ -> errorTextHider(text) }
        binding.etChip.setOnEditorActionListener { field, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) viewModel.addChip(field.text.toString().trim())
            actionId == EditorInfo.IME_ACTION_DONE
        }
        binding.btnChipInputDone.text = uiCopiesProvider.formatCopy(UiCopyKey.DONE)
        binding.btnChipInputDone.setOnClickListener { viewModel.submit() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.errors().collect {
                        binding.tvError.text = it
                        binding.tvError.show()
                    }
                }
                launch {
                    viewModel.chipAdded().collect { (chip, _) ->
                        addChipView(chip)
                        binding.etChip.text = null
                    }
                }
                launch { viewModel.done().collect { dismiss() } }
            }
        }
        if (savedInstanceState == null) viewModel.start()
    }

    /** A chip with a close icon that removes it from the view model and from the group. */
    private fun addChipView(chip: String) {
        val chipView = Chip(requireContext()).apply {
            text = chip
            isCloseIconVisible = true
        }
        chipView.setOnCloseIconClickListener {
            viewModel.removeChip(chip)
            binding.chipGroup.removeView(chipView)
        }
        binding.chipGroup.addView(chipView)
    }

    fun showDialog(fragmentManager: FragmentManager, tag: String) = show(fragmentManager, tag)

    companion object {
        @JvmField
        val companion = this

        /** The sheet for one field; its state is stored under its class name. */
        fun create(state: ChipFieldState) = ChipInputFragment().apply {
            arguments = Bundle().apply { putParcelable(ChipFieldState::class.java.name, state) }
        }
    }
}
