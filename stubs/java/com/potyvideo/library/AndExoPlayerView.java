// Stand-in for AndExoPlayer (not served here): a video view that plays its source with the
// platform's media player.
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

public class AndExoPlayerView extends VideoView {
    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String url) {
        setVideoURI(Uri.parse(url));
        start();
    }
}
