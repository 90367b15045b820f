/*
 * Draws a two-state toggle from three bitmaps and flips it each time a finger lifts, sliding the
 * thumb on a background thread. onTouchEvent flips mStatus, tells the listener at once, then
 * starts a SliderAnimation that updates the shared volatile fields mStatus and mEndX and asks for
 * redraws through postInvalidate. onDraw reads only those two fields. The thumb is a square as
 * tall as the view, so it travels width minus height.
 */
package com.fendevik.estimemall.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fendevik.estimemall.R;

public class PSSwitch extends View {
	private static final int SWITCH_OFF = 0;
	private static final int SWITCH_ON = 1;
	private static final int SWITCH_SCROLLING = 2;
	/**
	 * 0 and 1 let Math.abs(mStatus - 1) flip the state; SWITCH_SCROLLING is set only by the
	 * animation thread.
	 */
	private volatile int mStatus = SWITCH_OFF;
	private Bitmap mSwitch_off;
	private Bitmap mSwitch_on;
	private Paint mPaint;
	private int mStartX;
	/**
	 * Left edge of the thumb while it slides, from 0 to width - height.
	 */
	private volatile int mEndX;
	private Bitmap mSwitch_thumb;
	private OnSwitchChangedListener onSwitchChangedListener;

	public PSSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		init();
	}

	public PSSwitch(Context context) {
		this(context, null);

	}

	public void setOnSwitchChangedListener(OnSwitchChangedListener l) {
		this.onSwitchChangedListener = l;
	}

	private void init() {
		mSwitch_off = BitmapFactory.decodeResource(getResources(),
				R.mipmap.switch_track);
		mSwitch_on = BitmapFactory.decodeResource(getResources(),
				R.mipmap.switch_track_activited);
		mSwitch_thumb = BitmapFactory.decodeResource(getResources(),
				R.mipmap.switch_thumb_activited_pressed);
	}

	/**
	 * Only sets the field: it neither calls invalidate nor tells the listener.
	 */
	public void setStatus(boolean status) {
		mStatus = status ? SWITCH_ON : SWITCH_OFF;
	}

	/**
	 * Returns true for every event so the gesture keeps arriving up to ACTION_UP, the only action
	 * handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// A tap while the thumb still slides is ignored, so one animation runs at a time.
			if (mStatus == SWITCH_SCROLLING)
				break;
			mStatus = Math.abs(mStatus - 1);

			int startX = 0;
			// Turning on slides the thumb from 0 to width - height, for example 0 to 60 in a
			// 100x40 view; turning off runs the reverse.
			int endX = getWidth() - getHeight();
			if (mStatus == SWITCH_OFF) {
				startX = getWidth() - getHeight();
				endX = 0;
			}

			SliderAnimation animation = new SliderAnimation(startX, endX);
			// Each tap starts a new thread; taps during the slide are ignored above.
			new Thread(animation).start();
			// The listener gets the target state, 0 or 1, before the slide ends.
			if (onSwitchChangedListener != null)
				onSwitchChangedListener.onSwicthChanged(this, mStatus);
			break;
		}
		return true;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		if (mStatus == SWITCH_OFF) {
			canvas.drawBitmap(mSwitch_off, new Rect(0, 0,
					mSwitch_off.getWidth(), mSwitch_off.getHeight()),
					new Rect(0, 0, getWidth(), getHeight()), mPaint);
			canvas.drawBitmap(mSwitch_thumb, new Rect(0, 0,
					mSwitch_thumb.getWidth(), mSwitch_thumb.getHeight()),
					new Rect(0, 0, getHeight(), getHeight()), mPaint);

			canvas.translate(mSwitch_thumb.getWidth(), 0);

		} else if (SWITCH_ON == mStatus) {
			canvas.drawBitmap(mSwitch_on, new Rect(0, 0,
					mSwitch_on.getWidth(), mSwitch_on.getHeight()), new Rect(0,
					0, getWidth(), getHeight()), mPaint);

			canvas.drawBitmap(mSwitch_thumb, new Rect(0, 0,
					mSwitch_thumb.getWidth(), mSwitch_thumb.getHeight()),
					new Rect(getWidth() - getHeight(), 0, getWidth(),
							getHeight()), mPaint);
		} else {// 滑动中
			// The track splits at the thumb centre, mEndX + height/2, with the on track to the
			// left and the off track to the right. Source edges are scaled by bitmap width / view
			// width, so a 100x40 view with mEndX 30 and a 200 px bitmap splits at 50 px on screen
			// and 100 px in the bitmap.
			canvas.drawBitmap(mSwitch_on, new Rect(0, 0,
					(mEndX + getHeight() / 2) * mSwitch_on.getWidth()
							/ getWidth(), mSwitch_on.getHeight()),
					new Rect(0, 0, mEndX + getHeight() / 2, getHeight()), mPaint);
			canvas.drawBitmap(mSwitch_off, new Rect(
					(mEndX + getHeight() / 2) * mSwitch_off.getWidth()
							/ getWidth(), 0, mSwitch_off.getWidth(), mSwitch_off
							.getHeight()), new Rect(mEndX + getHeight() / 2, 0,
					getWidth(), getHeight()), mPaint);

			canvas.drawBitmap(mSwitch_thumb, new Rect(0, 0,
					mSwitch_thumb.getWidth(), mSwitch_thumb.getHeight()),
					new Rect(mEndX, 0, mEndX + getHeight(), getHeight()), mPaint);
		}
	}

	private class SliderAnimation implements Runnable {

		private int startX;
		private int endX;

		public SliderAnimation(int startX, int endX) {
			this.startX = startX;
			this.endX = endX;
		}

		@Override
		public void run() {
			// Moves 5 px every 10 ms and stops once within 5 px of endX: from 0 to 60 it draws 0,
			// 5, ... 50, then snaps to 60.
			int size = 5;
			if (endX > startX) {
				size = 5;
			} else {
				size = -5;
			}
			while (Math.abs(endX - startX) > 5) {
				mEndX = startX;
				mStatus = SWITCH_SCROLLING;
				postInvalidate();
				startX += size;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mEndX = endX;
			// The final state comes from the thumb's position against the midpoint of its travel;
			// with no travel, as in a square view, it ends off.
			mStatus = mEndX > (getWidth() - getHeight()) / 2 ? SWITCH_ON
					: SWITCH_OFF;
			postInvalidate();
		}
	}

	/**
	 * 回调方法
	 */
	public interface OnSwitchChangedListener {
		public void onSwicthChanged(PSSwitch view, int status);
	}
}
