/*
 * Holds the camera's visible area as a world-space rectangle for sprite culling. SetCamera must
 * run before Update, and Update before IsInViewport, which is true when a bounds rectangle lies
 * inside or overlaps the view.
 */
package com.jalvitra;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;

public class ViewportChecker {

	private static OrthographicCamera camera;
	private static Rectangle viewportRect; 
	
	public static void SetCamera(OrthographicCamera _camera){
		camera = _camera;
	}
	
	public static boolean IsInViewport(Rectangle boundsRect)
	{
		if(viewportRect.contains(boundsRect) || viewportRect.overlaps(boundsRect))
			return true;
		else 
			return false;
	}
	
	public static void Update()
	{
		// A new rectangle centered on the camera, e.g. position (10, 8) with a 7 × 4 view gives x
		// 6.5, y 6, width 7, height 4.
		viewportRect = new Rectangle(camera.position.x-camera.viewportWidth/2, camera.position.y-camera.viewportHeight/2, camera.viewportWidth, camera.viewportHeight);
	}
	
}
