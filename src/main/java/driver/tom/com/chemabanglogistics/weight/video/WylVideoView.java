package driver.tom.com.chemabanglogistics.weight.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The VideoView of the video screen (activity_video). VideoViewHolderControl plays the video in it
 * and drives it from the control bar.
 */
public class WylVideoView extends VideoView {

    public WylVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
