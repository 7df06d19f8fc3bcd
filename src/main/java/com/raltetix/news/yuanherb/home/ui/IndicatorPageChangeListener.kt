/*
 * Keeps a two-dot page indicator in step with a ViewPager. When page 0 or 1 is selected, that
 * page's dot gets the selected drawable and grows to 9 dp by 4 dp, while the other dot gets the
 * unselected drawable and shrinks to a 4 dp square. Scroll callbacks do nothing, so the dots
 * change only once a page is selected, and any position above 1 leaves them as they were.
 */
package com.raltetix.news.yuanherb.home.ui

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.raltetix.news.yuanherb.util.DensityUtils

class IndicatorPageChangeListener(
    private val indicator1: ImageView,
    private val selectedDrawable: Drawable?,
    private val indicator2: ImageView,
    private val unselectedDrawable: Drawable?,
    private val fragment: UserCenterFragment
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        if (0 == position) {
            indicator1.setBackground(selectedDrawable)
            indicator2.setBackground(unselectedDrawable)
            // The view's own LayoutParams are edited and then passed back through setLayoutParams,
            // which requests a new layout; changing the fields alone would not resize the dot.
            var layoutParams = indicator1.getLayoutParams()
            layoutParams.width = DensityUtils.dpToPx(fragment.appContext, 9.0f)
            layoutParams.height = DensityUtils.dpToPx(fragment.appContext, 4.0f)
            indicator1.setLayoutParams(layoutParams)
            layoutParams = indicator2.getLayoutParams()
            layoutParams.width = DensityUtils.dpToPx(fragment.appContext, 4.0f)
            layoutParams.height = DensityUtils.dpToPx(fragment.appContext, 4.0f)
            indicator2.setLayoutParams(layoutParams)
        } else if (1 == position) {
            // Mirror of the branch above, with the roles of the two dots swapped.
            indicator2.setBackground(selectedDrawable)
            indicator1.setBackground(unselectedDrawable)
            var layoutParams = indicator2.getLayoutParams()
            layoutParams.width = DensityUtils.dpToPx(fragment.appContext, 9.0f)
            layoutParams.height = DensityUtils.dpToPx(fragment.appContext, 4.0f)
            indicator2.setLayoutParams(layoutParams)
            layoutParams = indicator1.getLayoutParams()
            layoutParams.width = DensityUtils.dpToPx(fragment.appContext, 4.0f)
            layoutParams.height = DensityUtils.dpToPx(fragment.appContext, 4.0f)
            indicator1.setLayoutParams(layoutParams)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
