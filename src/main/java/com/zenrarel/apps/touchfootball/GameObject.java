/*
 * Base state shared by drawn game objects: a position, a draw offset, a boundary rectangle, a draw
 * mode and a context. checkdrawMode turns one of the GameObjectConstants anchor codes and a
 * bitmap's size into the offset between the position and the bitmap's top-left corner.
 */
package com.zenrarel.apps.touchfootball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

/*
 * Class for common attributes/behavior of all objects in the game. In this
 * class we describe attributes such as position, draw offset and boundary
 * of objects in the game.
 */

public class GameObject {
   PointF position;

   RectF boundaryRect;

   Context mContext;

   PointF offset;

   int drawMode;
   
   public GameObject(Context baseContext, int mode) {

      mContext = baseContext;
      // The object starts at (-100, -100), which is up and to the left of the drawing origin,
      // until setPosition is called.
      position = new PointF(-100, -100);
      offset = new PointF(0, 0);
      drawMode = mode;
      boundaryRect = new RectF();
   }

   public void setPosition(PointF Point) {
      // The PointF reference is stored rather than copied, so a caller who later mutates that
      // point also moves this object.
      this.position = Point;
   }

   public PointF getPosition() {

      return position;
   }

   /**
    * This uses the MODE argument, not the drawMode field. For a 64x48 bitmap, CENTER gives (32,
    * 24), RIGHTBOTTOM gives (64, 48) and CENTERBOTTOM gives (32, 48). Any unknown code falls back
    * to (0, 0), the same as LEFTTOP.
    */
   public void checkdrawMode(int MODE, Bitmap currentBitmap) {
      if (MODE == GameObjectConstants.CENTER) {
         offset.set(currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2);
      } else if (MODE == GameObjectConstants.LEFTTOP) {
         offset.set(0, 0);
      } else if (MODE == GameObjectConstants.RIGHTTOP) {
         offset.set(currentBitmap.getWidth(), 0);
      } else if (MODE == GameObjectConstants.LEFTBOTTOM) {
         offset.set(0, currentBitmap.getHeight());
      } else if (MODE == GameObjectConstants.RIGHTBOTTOM) {
         offset.set(currentBitmap.getWidth(), currentBitmap.getHeight());
      } else if (MODE == GameObjectConstants.CENTERBOTTOM) {
         offset.set(currentBitmap.getWidth() / 2, currentBitmap.getHeight());
      } else {
         offset.set(0, 0);
      }

   }

}
