/*
 * Acts as a plain (Int, View) function that builds a view holder for each row view. The holder
 * shows one recommended app: its icon, loaded through Glide, and its name.
 */
package com.melladex.soundmeter.repo.recommend

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melladex.soundmeter.R
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.utils.SimpleViewHolder

internal class RecommendAdapterCreator(private val container: View) :
        (Int, View) -> SimpleViewHolder<ReCommendApp> {
    override fun invoke(position: Int, itemView: View): SimpleViewHolder<ReCommendApp> {
        return object : SimpleViewHolder<ReCommendApp>(itemView) {
            override fun bind(item: ReCommendApp) {
                // Glide is bound to the container view, so loads follow that view's lifecycle. The
                // icon is center-cropped first, then given 10 dp rounded corners.
                Glide.with(container)
                        .load(item.iconUrl)
                        .transform(CenterCrop(), RoundedCorners(AndroidUtils.dpToPx(10)))
                        .into(itemView.findViewById<AppCompatImageView>(R.id.iv_recommend_app_icon))

                itemView.findViewById<TextView>(R.id.tv_recommend_app_name).text = item.appName
            }

        }

    }
}
