/*
 * Each time an animation it listens to ends, starts the stored animation again on
 * AppsHubActivity.animatedView, so registering it on that same animation makes it loop.
 */
package com.draronor.ninjaphotosuit.activity;

import android.view.animation.Animation;

class LoopAnimationListener implements Animation.AnimationListener {

    final AppsHubActivity activity;
    final Animation animation;

    LoopAnimationListener(AppsHubActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animatedView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
