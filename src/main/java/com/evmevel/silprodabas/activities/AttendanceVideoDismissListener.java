/*
 * Close handler for the attendance video dialog: it stops playback if the video is running,
 * dismisses the dialog and then resumes the attendance flow.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;
import android.widget.VideoView;

class AttendanceVideoDismissListener implements View.OnClickListener {
    final VideoView videoView;
    final Attendance attendance;

    AttendanceVideoDismissListener(Attendance attendance, VideoView videoView) {
        this.attendance = attendance;
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            videoView.stopPlayback();
        }

        attendance.videoDialog.dismiss();
        // This runs after the dismiss in both cases, so the flow continues whether or not the
        // video was playing.
        attendance.continueAfterVideo();
    }
}
