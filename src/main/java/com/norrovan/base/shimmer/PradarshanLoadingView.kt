/*
 * Shows a loading state as either a spinner or a shimmering list of placeholder rows. Styled
 * attributes decide at construction whether anything is shown and which loader is used. setupView
 * then toggles the shimmer container and spinner. For a cell loader it expands each cell by its
 * itemCount into the list fed to the shimmer adapter.
 */
package com.norrovan.base.shimmer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import beyondordinary.events.mobile.possible.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.ybq.android.spinkit.SpinKitView
import databinding.PradarshanLoadingBinding
import app.shimmer.ui.ShimmerAdapter
import app.ui.listeners.gone
import app.ui.listeners.show
import loading.ShimmerTouchListener

@SuppressLint("ClickableViewAccessibility")
class PradarshanLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        const val INITIAL_ID = 0
    }

    private val adapter = ShimmerAdapter()

    private val spinKit: SpinKitView
    private val shimmerContainer: ShimmerFrameLayout

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_pradarshan_loading_view, this, false)
        addView(view)

        val binding = PradarshanLoadingBinding.bind(view)
        val recycler = binding.rvShimmer
        shimmerContainer = binding.shimmerViewContainer
        spinKit = binding.spinKitView

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PradarshanLoadingView, INITIAL_ID, INITIAL_ID)
        // Index 0 defaults to true and index 1 to "default", so a view with no attributes shows
        // the spinner.
        val haveBackground =
            typedArray.getBoolean(0, true)
        val shimmerType =
            typedArray.getString(1) ?: "default"
        typedArray.recycle()

        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        recycler.setOnTouchListener(ShimmerTouchListener())


        if (haveBackground) {
            if (shimmerType == "default") {
                setupView(
                    LoaderType.DefaultLoader
                )
            } else {
                // Any shimmer type other than "default" gets this fixed alternating list; with the
                // default counts it expands to 1+3+1+3+1+3 = 12 rows.
                val cells = mutableListOf<LoadingCell>()
                cells.add(LoadingCell.CellWithHeader())
                cells.add(LoadingCell.Cell())
                cells.add(LoadingCell.CellWithHeader())
                cells.add(LoadingCell.Cell())
                cells.add(LoadingCell.CellWithHeader())
                cells.add(LoadingCell.Cell())

                setupView(
                    LoaderType.CellsLoader(cells)
                )
            }
        } else {
            // Without a background both loaders are hidden and setupView is not called at all.
            shimmerContainer.gone()
            spinKit.gone()
        }
    }

    fun setupView(loaderType: LoaderType) {
        val showDefaultLoader = loaderType is LoaderType.DefaultLoader
        if (showDefaultLoader) {
            shimmerContainer.gone()
            spinKit.show()
        } else if (loaderType is LoaderType.CellsLoader) {
            shimmerContainer.show()
            spinKit.gone()
            val cellsList = mutableListOf<LoadingCell>()
            // Each cell is added itemCount times as the same object, so Cell() gives three
            // identical rows with view type 101; a count of zero adds none.
            loaderType.cells.forEach { cell -> repeat(cell.itemCount) { cellsList.add(cell) } }
            adapter.apply {
                // Submitting null first clears the adapter's current list before the expanded one
                // is submitted.
                adapter.submitList(null)
                adapter.submitList(cellsList)
            }
        }
    }
}
