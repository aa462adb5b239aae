/*
 * Shows a speaker's sessions in a RecyclerView and reports taps as adapter positions. ListAdapter
 * diffs the submitted items with IdentifiableDiffCallback. onBindViewHolder fills each row with
 * role, title and time. Each holder subscribes to clicks once, when it is created, and adds that
 * subscription to the CompositeDisposable passed in. The subscription stays active until the owner
 * clears or disposes that container. Consumers read positions from positionFlow; they cannot push
 * values into it.
 */
package sysanex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import databinding.ViewSpeakerSessionBinding
import com.jakewharton.rxrelay3.PublishRelay
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.disposables.CompositeDisposable
import sysanex.SysaNexViewModel.SysaNexSessionItemViewModel

class SpeakerSessionAdapter(
    val disposable : CompositeDisposable
)
    : ListAdapter<SysaNexSessionItemViewModel, SpeakerSessionAdapter.SpeakerSessionViewHolder>(IdentifiableDiffCallback()) {

    /**
     * Receives the position of each accepted click; positionFlow on the next line is built from
     * this relay.
     */
    val positionSubject : PublishRelay<Int> = PublishRelay.create<Int>()
    val positionFlow = positionSubject.hide()

    override fun onBindViewHolder(holder: SpeakerSessionViewHolder, position: Int) {
        val item = getItem(position)
        val role = item.role?.label
        val binding = holder.binding
        // Holders are recycled, so both branches set visibility. Without show(), a label hidden
        // for one item would stay hidden for the next.
        if (role.isNullOrBlank()) {

            binding.tvSpeakerType.hide()
        } else {
            binding.tvSpeakerType.text = role
            binding.tvSpeakerType.show()
        }
        binding.tvSessionTitle.text = item.agendaTitle
        val time = item.timeDisplayable
        // When type is set it is prefixed, e.g. type "Workshop" and time "10:00" give "Workshop ·
        // 10:00"; when type is null only the time is shown.
        val timePrefix = item.type?.let { "$it · " }
        binding.tvSessionTime.text = if (timePrefix != null) "$timePrefix$time" else time
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerSessionViewHolder {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
        val binding = ViewSpeakerSessionBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.view_speaker_session,
                parent,
                false
            )
        )
        return SpeakerSessionViewHolder(binding)
    }

    inner class SpeakerSessionViewHolder(
        val binding : ViewSpeakerSessionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Throttled clicks on the card publish this holder's position
            disposable.add(
                binding.root.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).filter {
                    // Clicks arriving while the holder has no adapter position, such as during
                    // removal or a pending layout, are dropped.
                    bindingAdapterPosition != RecyclerView.NO_POSITION
                }.subscribe {
                    positionSubject.accept(bindingAdapterPosition)
                }
            )
        }

    }
}
