/*
 * Lists saved noise measurements in a RecyclerView fed by the view model's historyLiveData, and
 * shows an empty-state panel when the list is empty. initViewContent first creates the FilePlayer
 * that all rows share, then sets up the adapter and observers, and calls load() last. Each row
 * holder shows a player only when its recorded file still exists, and it sends deletion through
 * DispatchClickListener with action 5.
 */
package com.melladex.soundmeter.ui.fragments

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.base.ui.activity.DispatchClickListener
import com.melladex.soundmeter.R
import com.melladex.soundmeter.common.player.FilePlayer
import com.melladex.soundmeter.common.player.PlayClickListener
import com.melladex.soundmeter.common.player.PlayerViewUpdater
import com.melladex.soundmeter.repo.history.NoiseHistoryBean
import com.melladex.soundmeter.ui.BaseFragment2
import com.melladex.soundmeter.ui.activities.NoiseResultActivity
import com.melladex.soundmeter.utils.SimpleAdapter
import com.melladex.soundmeter.utils.SimpleViewHolder
import com.melladex.soundmeter.vms.NoiseHistoryVm
import java.io.File
import java.text.SimpleDateFormat

class NoiseHistoryFragment : BaseFragment2(R.layout.fm_noise_history) {

    companion object {
        /**
         * A single formatter is shared by all holders; HH gives 24-hour time. SimpleDateFormat is
         * not thread-safe, so it should only be used from bind on the main thread.
         */
        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
    }

    /**
     * Assigned in initViewContent. Holders read it in bind, so it has to be set before the adapter
     * receives data.
     */
    lateinit var player: FilePlayer

    val viewModel by viewModels<NoiseHistoryVm>()

    override fun initViewContent() {
        // Built with viewLifecycleOwner, which is the view's lifecycle and not the fragment's. One
        // instance serves every row.
        player = FilePlayer(viewLifecycleOwner)
        requireView().findViewById<RecyclerView>(R.id.rv_history).layoutManager = LinearLayoutManager(requireContext())
        // The factory ignores its first argument. Each holder keeps a reference to this fragment
        // so it can reach the player and dispatch clicks.
        val adapter = SimpleAdapter(R.layout.item_noise_history) { _, view ->
            NoiseHistoryItemHolder(view, this@NoiseHistoryFragment)
        }.apply {
            onItemClick = { _, bean ->
                NoiseResultActivity.open(requireActivity(), bean.id, false)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_history).adapter = adapter
        viewModel.apply {
            bindLoading(this@NoiseHistoryFragment)
            messageLiveData.observe(viewLifecycleOwner) {
                // The !! throws if a null message is posted.
                Toast.makeText(requireContext(), it!!, Toast.LENGTH_SHORT).show()
            }
            historyLiveData.observe(viewLifecycleOwner) {
                when {
                    it.isEmpty() -> {
                        requireView().findViewById<ConstraintLayout>(R.id.container_empty).visibility = View.VISIBLE
                    }
                    else -> requireView().findViewById<ConstraintLayout>(R.id.container_empty).visibility = View.GONE
                }
                // Data is passed to the adapter in both branches, so an empty list reaches it as
                // well.
                adapter.setData(it)
            }
            // Called last so that both observers are registered before any data arrives.
            load()
        }
    }

    class NoiseHistoryItemHolder(view: View, private val fragment: NoiseHistoryFragment) : SimpleViewHolder<NoiseHistoryBean>(view) {
        override fun bind(bean: NoiseHistoryBean) {
            // Checked on every bind, so a file deleted since the last bind hides its player.
            val existingFile = File(bean.path).exists()
            itemView.findViewById<TextView>(R.id.tv_date).text = dateFormat.format(bean.start)
            // A null addr falls back to a fixed placeholder text.
            itemView.findViewById<TextView>(R.id.tv_location).text = bean.addr ?: "未知"
            // Values get a dB suffix; for example, minDb 35 shows as "35dB".
            itemView.findViewById<TextView>(R.id.tv_min_value).text = "${bean.minDb}dB"
            itemView.findViewById<TextView>(R.id.tv_max_value).text = "${bean.maxDb}dB"
            itemView.findViewById<TextView>(R.id.tv_avg_value).text = "${bean.avgDb}dB"

            if (existingFile) {
                // A new updater is made on each bind. It links the shared player to this row's
                // container, and the play button passes the file path to the player.
                PlayerViewUpdater<String>().apply {
                    player = fragment.player
                    val containerPlayer = itemView.findViewById<View>(R.id.container_player)
                    rootView = containerPlayer
                    containerPlayer.findViewById<AppCompatImageView>(R.id.iv_tts_play).setOnClickListener(PlayClickListener(this, bean.path))
                    showIdleState()
                }
            }
            // Visibility is set on every bind because holders are recycled, so a row with a
            // missing file must hide a container that a previous bean showed.
            itemView.findViewById<View>(R.id.container_player).visibility = if (existingFile) View.VISIBLE else View.GONE
            // action 5: delete this history entry
            itemView.findViewById<AppCompatImageView>(R.id.iv_delete).setOnClickListener(DispatchClickListener(fragment, 5, bean))
        }
    }
}
