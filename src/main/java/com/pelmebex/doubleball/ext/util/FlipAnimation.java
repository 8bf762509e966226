/*
 * Rotates a view in 3D around its own center by driving an android.graphics.Camera from a start
 * angle to an end angle over the animation's progress. startFlip builds the animation with the
 * view's current size as center and a depth of 1, then starts it; the framework calls initialize,
 * which creates the Camera, before applyTransformation reads it each frame. A depth translation
 * moves the view along the z axis as the flip runs, shrinking toward zero or growing from it
 * depending on reverse.
 */
package com.pelmebex.doubleball.ext.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final boolean reverse;
	/**
	 * 0 rotates about X, 1 about Y, 2 about Z; any other value leaves only the depth translation.
	 */
	private final int rotationAxis;
	/**
	 * Null until initialize runs; applyTransformation uses it without a check, so it relies on
	 * initialize coming first.
	 */
	private Camera camera;
	
	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, int rotationAxis, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.rotationAxis = rotationAxis;
		this.reverse = reverse;
	}
	
	/**
	 * The center comes from getWidth and getHeight at call time, so a view not yet laid out has a
	 * 0,0 center and flips about its corner. setFillAfter keeps the final angle applied after the
	 * animation ends.
	 */
	public static void startFlip(View view, float fromDegrees, float toDegrees, int rotationAxis, boolean changeVisibility, boolean visible, int duration) {

		FlipAnimation flipAnimation = new FlipAnimation(fromDegrees, toDegrees, view.getWidth() / 2.0f,
                    view.getHeight() / 2.0f, 1.0f, rotationAxis, false);
			
		flipAnimation.setDuration(duration);
		flipAnimation.setFillAfter(true);
		flipAnimation.setInterpolator(new DecelerateInterpolator());
		flipAnimation.setAnimationListener(new NoOpAnimationListener(view, changeVisibility, visible));
		view.startAnimation(flipAnimation);            
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		// Linear between the angles: from 0 to 180 at interpolatedTime 0.5 gives 90; the
		// DecelerateInterpolator set in startFlip shapes the time, not this formula.
		float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
		
		final float cx = centerX;
		final float cy = centerY;
		final Camera camera = this.camera;
		
		final Matrix matrix = t.getMatrix();
		
		// save and restore bracket the changes so the Camera starts each frame untransformed
		// rather than accumulating.
		camera.save();
		// With reverse the z offset grows from 0 to depth; otherwise it shrinks from depth to 0,
		// e.g. depth 1 at half time gives 0.5 either way.
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}
		
		switch(this.rotationAxis) {
			case 0:
				camera.rotateX(degrees);
				break;
			case 1:
				camera.rotateY(degrees);
				break;
			case 2:
				camera.rotateZ(degrees);
				break;
			default:
				break;
		}
		
		camera.getMatrix(matrix);
		camera.restore();
		
		// The camera rotates about the origin, so the matrix first moves the center to the origin
		// and afterwards moves it back, making the pivot the view's center.
		matrix.preTranslate(-cx, -cy);
		matrix.postTranslate(cx, cy);
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight){
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}
	
	public final static class NoOpAnimationListener implements Animation.AnimationListener {
		
		public NoOpAnimationListener(View view, boolean changeVisibility, boolean visibility) {
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
		}	
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
		}
	}

}
