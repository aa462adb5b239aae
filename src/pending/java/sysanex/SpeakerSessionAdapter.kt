package sysanex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.R
import c5.f_2
import databinding.ViewSpeakerSessionBinding
import gg.c_2
import java.util.concurrent.TimeUnit
import mt.a_2
import ut.n_2

class SpeakerSessionAdapter(
    val disposable : a_2
)
    : ListAdapter<SpeakerSessionItem, SpeakerSessionAdapter.SpeakerSessionViewHolder>(IdentifiableDiffCallback()) {

    val positionSubject : c_2<Int> = c_2<Int>()
    val positionFlow = n_2(positionSubject)

    override fun onBindViewHolder(holder: SpeakerSessionViewHolder, position: Int) {
        val item = getItem(position)
        val role = item.role?.name
        val binding = holder.binding
        if (role.isNullOrBlank()) {

            binding.tvSpeakerType.hide()
        } else {
            binding.tvSpeakerType.text = role
            binding.tvSpeakerType.show()
        }
        binding.tvSessionTitle.text = item.agendaTitle
        val time = item.time
        val timePrefix = item.timePrefix
        binding.tvSessionTime.text = if (timePrefix != null) "$timePrefix$time" else time
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerSessionViewHolder {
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
            a8.a_2.H(
                disposable,
                f_2.x(binding.root).o(500L, TimeUnit.MILLISECONDS).filter {
                    E() != RecyclerView.NO_POSITION
                }.subscribe {
                    positionSubject.a(E())
                }
            )
        }

    }
}
