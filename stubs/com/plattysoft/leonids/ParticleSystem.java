/*
 * Stand-in for the Leonids particle library, which no registry reachable here serves. It is a
 * renderer and is not rebuilt: it takes the settings that Helper gives and draws nothing.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleSystem {

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
    }

    public void setScaleRange(float minScale, float maxScale) {
    }

    public void setSpeedRange(float speedMin, float speedMax) {
    }

    public void setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
    }

    public void setFadeOut(long milliseconds, Interpolator interpolator) {
    }

    public void oneShot(View emitter, int numParticles) {
    }
}
