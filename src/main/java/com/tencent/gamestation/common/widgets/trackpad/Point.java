/*
 * Mutable holder of three floats with getters, setters, a reset to zero and one call that sets all
 * three; the trackpad handler keeps its reference touch position in one, with z left at 0.
 */
package com.tencent.gamestation.common.widgets.trackpad;

public class Point {
	private float x_point;
	private float y_point;
	private float z_point;
	
	public Point()
	{
		x_point = 0;
		y_point = 0;
		z_point = 0;
	}
	
	public float getX_point() {
		return x_point;
	}
	public void setX_point(float x_point) {
		this.x_point = x_point;
	}
	public float getY_point() {
		return y_point;
	}
	public void setY_point(float y_point) {
		this.y_point = y_point;
	}
	public float getZ_point() {
		return z_point;
	}
	public void setZ_point(float z_point) {
		this.z_point = z_point;
	}
	
	public void resetPoint()
	{
		x_point = 0;
		y_point = 0;
		z_point = 0;
	}
	
	public void setPoint(float x, float y, float z)
	{
		x_point = x;
		y_point = y;
		z_point = z;
	}
	

}
