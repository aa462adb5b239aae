/*
 * Shows each FooterConfig as one footer row, inflated from MessageContainerBinding with its
 * container as the item view. Binding only sets the inner layout's background colour from the
 * item. DestinationDiffCallback decides which list changes cause a re-bind.
 */
package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.MessageContainerBinding

class FooterAdapter : ListAdapter<FooterConfig, RecyclerView.ViewHolder>(DestinationDiffCallback()) {

    inner class FooterViewHolder(binding: MessageContainerBinding) : RecyclerView.ViewHolder(binding.container) {
        val footerLayout: ConstraintLayout = binding.clRcvFooter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MessageContainerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FooterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FooterViewHolder).apply {
            footerLayout.setBackgroundColor(getItem(position).color)
        }
    }
}
