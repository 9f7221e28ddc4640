/*
 * Draws a square-root scaled scatter chart of delay samples on a canvas, with a vertical value
 * axis, a horizontal time axis, fixed value labels and one coloured circle per sample. onDraw
 * paints axes, then labels, then data, so circles end up on top. Each circle's position comes from
 * caculateX and caculateY, its radius from the sample's wucha value, and its colour from
 * getEnumColor and then getDataColor. The sample list, time labels and view size are static, so
 * every DelayView instance shares them and the last one created or resized wins.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DelayView extends View{
	
	private static final String TAG = "DelayView";

	private static final int xyColor = android.graphics.Color.WHITE ;
	
	private static final int textColor = android.graphics.Color.WHITE;
	
	private static final int dataColor = android.graphics.Color.WHITE;
	
	/**
	 * Static and overwritten by onSizeChanged, so all instances share the most recent size; 300
	 * only applies before the first layout.
	 */
	private static int viewWidth = 300;
	
	private static int viewHeight = 300;
	
	private static int imagepadding = 50;
	
	/**
	 * Top of the value scale; caculateY maps this value to y = 0 and anything larger above the
	 * view.
	 */
	private static int maxValue = 1000;
	
	/**
	 * Shared sample list, replaced with an empty list by every constructor call, so samples added
	 * before a second DelayView is inflated are dropped.
	 */
	public static ArrayList<DebugData> debugDatas;
	
	public static int startTime = 0;
	
	public static int endTime = 20;
	
	private static int minValue = 0;
	
	public enum Color{
		RED4,
		RED3,
		RED2,
		RED1,
		NORMAL,
		GREEN1,
		GREEN2,
		GREEN3,
		GREEN4
	}
	
	/**
	 * Descending delay thresholds built with integer division; with maxValue 1000 they are 1000,
	 * 500, 300, 200, 150, 120, 100, 8, 6, 4, 2, but a maxValue not divisible by 1000 would
	 * truncate the smaller ones.
	 */
	private int[] delayLevel = new int[]{maxValue, 
										 maxValue/2, 
										 maxValue/10*3, 
										 maxValue/10*2,
										 maxValue/100*15,
										 maxValue/100*12,
										 maxValue/100*10,
										 maxValue/1000*8,
										 maxValue/1000*6,
										 maxValue/1000*4,
										 maxValue/1000*2};
	
	

	public DelayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		
		debugDatas = new ArrayList<DebugData>();
	}
	
	/**
	 * Walks the thresholds from high to low and returns the first tier whose lower bound the delay
	 * exceeds; for example 250 is above 200 but not above 300, giving RED1, and anything at or
	 * below delayLevel[7] gives GREEN4.
	 */
	public Color getEnumColor(int dalay){
		
		Color color = Color.RED4;
		
		if(dalay > delayLevel[0]){
			color = Color.RED4;
		}else if(dalay > delayLevel[1]){
			color = Color.RED3;
		}else if(dalay > delayLevel[2] && dalay <= delayLevel[1]){
			color = Color.RED2;
		}else if(dalay > delayLevel[3]  && dalay <= delayLevel[2]){
			color = Color.RED1;
		}else if(dalay > delayLevel[4]  && dalay <= delayLevel[3]){
			color = Color.NORMAL;
		}else if(dalay > delayLevel[5]  && dalay <= delayLevel[4]){
			color = Color.GREEN1;
		}else if(dalay > delayLevel[6]  && dalay <= delayLevel[5]){
			color = Color.GREEN2;
		}else if(dalay > delayLevel[7]  && dalay <= delayLevel[6]){
			color = Color.GREEN3;
		}else if(dalay <= delayLevel[7]){
			color = Color.GREEN4;
		}
		
		return color;
	}
	
	/**
	 * Maps each tier to an ARGB colour, fading from pure red at RED4 through red-green mixes to
	 * pure green at GREEN4.
	 */
	public int getDataColor(Color color){
		
		int dataColor = 0;
		
		switch(color){
		case RED4:
			dataColor = android.graphics.Color.RED;
			break;
		case RED3:
			dataColor = 0xffdd2200;
			break;
		case RED2:
			dataColor = 0xffbb4400;
			break;
		case RED1:
			dataColor = 0xff996600;
			break;
		case NORMAL:
			dataColor = 0xff778800;
			break;
		case GREEN1:
			dataColor = 0xff55aa00;
			break;
		case GREEN2:
			dataColor = 0xff33cc00;
			break;
		case GREEN3:
			dataColor = 0xff11ee00;
			break;
		case GREEN4:
			dataColor = android.graphics.Color.GREEN;
			break;
		}
		
		return dataColor;
	}
	
	private Paint valuePaint;
	
	private Paint timePaint;
	
	private Paint textPaint;
	
	private Paint dataPaint;
	
	
	
	

	private void initPaint() {
		// paint whose value monotored
		valuePaint = new Paint();
		valuePaint.setColor(xyColor);
		valuePaint.setAntiAlias(true);
		
		// paint which indicate the time flow
		timePaint = new Paint();
		timePaint.setColor(xyColor);
		timePaint.setAntiAlias(true);
		
		// paint used to draw text, that is on the lable.
		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(20);
		
		// paint the data point
		dataPaint = new Paint();
		dataPaint.setColor(dataColor);
		dataPaint.setAntiAlias(true);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		drawValueLine(canvas);
		
		drawTimeLine(canvas);
		
		drawText(canvas);
		
		drawData(canvas);
	}
	
	
	private void drawData(Canvas canvas) {
		// Starts at index 1, so element 0 is never drawn and fewer than two samples draw nothing;
		// this also keeps caculateX's get(1) from being reached on a short list.
		for(int i = 1; i < debugDatas.size(); i++){
			dataPaint.setAntiAlias(true);
			canvas.drawCircle(caculateX(debugDatas.get(i).getIndex()), 
					caculateY(debugDatas.get(i).getDelay()), 
					caculateR(debugDatas.get(i).getWucha()), caculatePaint(debugDatas.get(i).getDelay()));
		}
	}
	
	private float caculateR(int wucha) {
		return wucha;
	}

	/**
	 * Reuses the single dataPaint and recolours it just before each circle is drawn, so each
	 * circle takes its own tier colour.
	 */
	private Paint caculatePaint(int delay) {
		dataPaint.setColor(getDataColor(getEnumColor(Integer.valueOf(delay))));
		return dataPaint;
	}

	private float caculateY(int delay) {
		// Square-root scale so small delays get more room: with height 300 and padding 50, delay
		// 250 gives 250 - sqrt(0.25) * 250 = 125, delay 0 lands on the time axis at 250 and delay
		// 1000 at the top.
		return viewHeight - imagepadding - (float)Math.pow(((double)delay / maxValue), 0.5) * (viewHeight - imagepadding);
	}

	private float caculateX(int index) {
		// Offsets from the index of element 1 and divides by the list size; with 21 samples and
		// width 300, index 11 when element 1 has index 1 gives 10 / 21 * 250 + 50 ≈ 169.
		return (float) (index - debugDatas.get(1).getIndex()) / debugDatas.size() * (viewWidth - imagepadding) + imagepadding;
	}

	/**
	 * Value labels are placed with the same square-root formula as caculateY so they line up with
	 * the circles; with maxValue 1000 they read 1000, 0, 10, 50, 100, 250 and 500.
	 */
	private void drawText(Canvas canvas) {
		
		canvas.drawText(String.valueOf(maxValue), 0, imagepadding, textPaint);
		
		canvas.drawText(String.valueOf(minValue), 0, viewHeight - imagepadding, textPaint);
		
		canvas.drawText(String.valueOf(maxValue/100), 0, viewHeight - imagepadding - (float)Math.pow((double)(maxValue/100) / maxValue, 0.5) * (viewHeight - imagepadding), textPaint);
		
		canvas.drawText(String.valueOf(maxValue/20), 0, viewHeight - imagepadding - (float)Math.pow((double)(maxValue/20) / maxValue, 0.5) * (viewHeight - imagepadding), textPaint);
		
		canvas.drawText(String.valueOf(maxValue/10), 0, viewHeight - imagepadding - (float)Math.pow((double)(maxValue/10) / maxValue, 0.5) * (viewHeight - imagepadding), textPaint);
		
		canvas.drawText(String.valueOf(maxValue/4), 0, viewHeight - imagepadding - (float)Math.pow((double)(maxValue/4) / maxValue, 0.5) * (viewHeight - imagepadding), textPaint);
		
		canvas.drawText(String.valueOf(maxValue/2), 0, viewHeight - imagepadding - (float)Math.pow((double)(maxValue/2) / maxValue, 0.5) * (viewHeight - imagepadding), textPaint);
		
		canvas.drawText(String.valueOf(startTime), 50, viewHeight, textPaint);
		
		canvas.drawText(String.valueOf(endTime), viewWidth-imagepadding, viewHeight, textPaint);
	}


	private void drawTimeLine(Canvas canvas) {
		canvas.drawLine(imagepadding, viewHeight - imagepadding, viewWidth, viewHeight - imagepadding, timePaint);

	}

	private void drawValueLine(Canvas canvas) {
		canvas.drawLine(imagepadding, 0, imagepadding, viewHeight - imagepadding, valuePaint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		
		
		return super.onTouchEvent(event);
	}


}
