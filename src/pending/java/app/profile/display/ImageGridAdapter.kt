package app.profile.display

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import app.imageloader.ImageLoader
import java.util.concurrent.TimeUnit
import app.binding2.ContainerBinding

/**
 * Grid of profile images; item clicks are published as adapter positions through clicks.
 */
class ImageGridAdapter(
    private val disposables: mt.a_2
) : ListAdapter<ImageUrlAndLink, ImageGridAdapter.ImageGridViewHolder>(ProfileNodeDiffCallback()) {

    /**
     * One relay is shared by all holders, so clicks from every item arrive on the same stream.
     */
    private val clickRelay: gg.c_2<Int> = gg.c_2()
    val clicks: ut.n_2<Int> = ut.n_2(clickRelay)

    class ImageGridViewHolder(
        binding: ContainerBinding,
        disposable: mt.a_2,
        clickRelay: gg.c_2<Int>
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }

        val imageView: AppCompatImageView = binding.ivGridImage

        // Subscribed once per holder at creation, not per bind, so the listener survives
        // recycling.
        init {
            // Throttled item clicks are emitted as the holder's position while it is bound
            val filteredClicks: jt.d_2<Unit> = ut.j_2(
                c5.f_2.x(binding.root)
                    .o(500, TimeUnit.MILLISECONDS)
                    .l(lt.a_2.a())
            ) { E() != RecyclerView.NO_POSITION }
            // Position is read at click time, so the emitted index matches whatever item is bound
            // then.
            val observer = st.e_2<Unit>({
                clickRelay.a(E())
            }, qt.a_2.e)
            filteredClicks.e(observer)
            // The subscription is added to the adapter's shared disposables, whose owner must
            // dispose them to release the holders.
            disposable.d(observer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageGridViewHolder {
        // Inflated without a parent, so layout params from the item root's XML are not applied.
        return ImageGridViewHolder(
            ContainerBinding.inflate(LayoutInflater.from(parent.context)),
            disposables,
            clickRelay
        )
    }

    override fun onBindViewHolder(holder: ImageGridViewHolder, position: Int) {
        val nodeAsset = getItem(position)
        // The same grey fills the view while loading and when the load fails.
        ImageLoader.loadImage<AppCompatImageView>(
            ImageLoader.ImageLoadRequest2(
                context = holder.itemView.context,
                remote = nodeAsset.imageUrl,
                into = holder.imageView,
                placeHolder = ColorDrawable(
                    c3.a_2.d_2.a(
                        holder.itemView.context,
                        R.color.grey_100
                    )
                ),
                error = ColorDrawable(
                    c3.a_2.d_2.a(
                        holder.itemView.context,
                        R.color.grey_100
                    )
                ),
            )
        )
    }

}
