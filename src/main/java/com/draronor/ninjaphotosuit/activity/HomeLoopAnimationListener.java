/*
 * Starts the stored animation on HomeActivity's adLayout whenever the watched one ends; paired
 * with a listener holding the other animation, the two alternate.
 */
package com.draronor.ninjaphotosuit.activity;

import android.view.animation.Animation;

class HomeLoopAnimationListener implements Animation.AnimationListener {
    final HomeActivity activity;
    final Animation animation;

    HomeLoopAnimationListener(HomeActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // this.animation is the stored next animation, not the one that just ended.
        activity.adLayout.startAnimation(this.animation);
    }
}
