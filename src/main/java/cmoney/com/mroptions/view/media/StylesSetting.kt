/*
 * Supplies the color, drawable and string resources that theme the community library's writing and
 * video pages; MediaMainFragment reads them when it builds its community style. Both properties
 * are getters on the companion object, so each read constructs new style objects rather than
 * sharing one instance. The two styles repeat the same skeleton shimmer values and the same web
 * page action bar settings, differing only in their post card styles.
 */
package cmoney.com.mroptions.view.media

import cmoney.com.mroptions.R

import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.style.web.CommunityWebStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.style.writing.post.WritingPostCardStyle

/**
 * Only the companion object is used; the class itself has no members.
 */
class StylesSetting {
    companion object {
        /**
         * The writing card sets view count, nickname, title and subtitle text to white on the dark
         * card background, with dates in gray. The web style's action bar uses the community page
         * name and a close icon.
         */
        val customWritingStyle: CommunityWritingStyle
            get() =CommunityWritingStyle(
                mainBackground = R.color.blue_1c2133,
                skeletonStyle = SkeletonStyle(
                    shimmerColorRes = R.color.shimmer_color,
                    cornerRadius = 10,
                    shimmerDuration = 1500,
                    shimmerDirection = 1
                ),
                writingCardStyle = WritingPostCardStyle(
                    mainBackground = R.color.blue_1c2133,
                    viewsIconRes = R.drawable.ic_eye_24dp,
                    viewTextColor = android.R.color.white,
                    topSeparatorColor = android.R.color.white,
                    nickNameTextColor = android.R.color.white,
                    titleTextColor = android.R.color.white,
                    subTitleTextColor = android.R.color.white,
                    dateTimeTextColor = R.color.gray_a3978f
                ),
                communityWebStyle = CommunityWebStyle(
                    background = R.color.blue_1c2133,
                    actionbarTitleRes = R.string.mr_community_page_name,
                    actionbarBackgroundColor = android.R.color.white,
                    actionbarBackIconRes = R.drawable.icon_close
                )
            )

        /**
         * The video card sets fewer fields than the writing card, so its other card parameters
         * keep the library's declared defaults. Any change to the shared skeleton or web values
         * must be made in both getters to keep the two pages alike.
         */
        val customVideoStyle: CommunityVideoStyle
            get() =CommunityVideoStyle(
                mainBackground = R.color.blue_1c2133,
                skeletonStyle = SkeletonStyle(
                    shimmerColorRes = R.color.shimmer_color,
                    cornerRadius = 10,
                    shimmerDuration = 1500,
                    shimmerDirection = 1
                ),
                videoCardStyle = VideoPostCardStyle(
                    mainBackground = R.color.blue_1c2133,
                    viewTextColor = android.R.color.white,
                    topSeparatorColor = android.R.color.white
                ),
                communityWebStyle = CommunityWebStyle(
                    background = R.color.blue_1c2133,
                    actionbarTitleRes = R.string.mr_community_page_name,
                    actionbarBackgroundColor = android.R.color.white,
                    actionbarBackIconRes = R.drawable.icon_close
                )
            )
    }
}
