/*
 * Stateless static geometry helpers on PointF values. They cover per-step speed, distance, the
 * midpoint, slopes and angles, and the mapping of a movement vector to a facing or axis code from
 * GameObjectConstants. The last two methods find the center of the circle through three points and
 * list the points of a rasterised circle. The angle methods truncate atan of the slope to whole
 * degrees and then sort the result into bands.
 */
package com.zenrarel.apps.touchfootball;

import android.graphics.PointF;

import java.util.ArrayList;

/*
 * Geometry helpers used by the game for movement speeds, distances,
 * directions of travel and circle calculations.
 */

public class GamePhysics {

   /* calculate new horizontal or vertical speed, can be negative speed */
   public static PointF deltaSpeeds(PointF startpoint, PointF finalpoint, float speed) {
      // A null or identical pair returns (0.1, 0.1) rather than zero, so the caller still gets a
      // small positive step.
      if (startpoint == null || finalpoint == null || startpoint.equals(finalpoint.x, finalpoint.y)) {
         return new PointF(0.1f, 0.1f);
      }
      // For example, from (0,0) to (30,40) at speed 5 the distance is 50 and the time is 10, so
      // the result is (3, 4), a step whose length equals speed.
      float distance = (float) Math.sqrt(Math.pow(startpoint.x - finalpoint.x, 2) + Math.pow(startpoint.y - finalpoint.y, 2));
      float time = distance / speed;
      return new PointF((finalpoint.x - startpoint.x) / (time), (finalpoint.y - startpoint.y) / (time));
   }

   /* Calculate distance between two points */
   public static float distanceBetween2Points(PointF startpoint, PointF finalpoint) {
      float distance = (float) Math.sqrt(Math.pow(startpoint.x - finalpoint.x, 2) + Math.pow(startpoint.y - finalpoint.y, 2));
      return distance;
   }

	/*
	 * Returns the player animation direction for travel from the start point
	 * to the end point, or -1 if there is no movement.
	 */

   public static int directionOfTravelforPlayer(PointF StartPoint, PointF endpoint) {
      // This default is overwritten on every path, because each non-null case picks a facing and
      // the null or zero cases give -1.
      int angle = GameObjectConstants.PLAYERANIMATION_RIGHT;

      if (StartPoint == null || endpoint == null) {
         angle = -1;
      } else if ((endpoint.x - StartPoint.x == 0) && (endpoint.y - StartPoint.y == 0)) {
         angle = -1;
      } else {
         // A purely vertical move divides by zero in float, which gives ±Infinity. atan then
         // returns ±90°, so the move falls in the top or bottom band.
         double slope = (endpoint.y - StartPoint.y) / (endpoint.x - StartPoint.x);
         double radian = Math.atan(slope);
         // The angle is truncated toward zero, so 25.9° becomes 25 and counts as horizontal. The
         // bands are: up to 25 is left or right, 26 to 65 is diagonal, and 66 to 90 is top or
         // bottom.
         int pointAngle = (int) Math.toDegrees(radian);
         pointAngle = Math.abs(pointAngle);

         if (pointAngle > 25 && pointAngle <= 65) {
            // A larger y counts as "bottom". For example, (0,0) to (10,-10) has slope -1, which
            // gives 45°, with y falling and x rising, so the result is TOPRIGHT.
            if (endpoint.y >= StartPoint.y) {
               if (endpoint.x >= StartPoint.x) {
                  angle = GameObjectConstants.PLAYERANIMATION_BOTTOMRIGHT;
               } else {
                  angle = GameObjectConstants.PLAYERANIMATION_BOTTOMLEFT;
               }

            } else if (endpoint.x <= StartPoint.x) {
               angle = GameObjectConstants.PLAYERANIMATION_TOPLEFT;
            } else
               angle = GameObjectConstants.PLAYERANIMATION_TOPRIGHT;

         } else if (pointAngle > 65 && pointAngle <= 90) {

            if (endpoint.y >= StartPoint.y)
               angle = GameObjectConstants.PLAYERANIMATION_BOTTOM;

            else
               angle = GameObjectConstants.PLAYERANIMATION_TOP;

         } else if (endpoint.x > StartPoint.x) {
            angle = GameObjectConstants.PLAYERANIMATION_RIGHT;
         } else {
            angle = GameObjectConstants.PLAYERANIMATION_LEFT;
         }
      }

      return angle;
   }

   /**
    * This returns a signed, truncated angle from -90 to 90. It has no null check, and identical
    * points give NaN, which casts to 0.
    */
   public static int playerangledegree(PointF StartPoint, PointF endpoint) {
      double slope = (endpoint.y - StartPoint.y) / (endpoint.x - StartPoint.x);
      double radian = Math.atan(slope);
      int pointAngle = (int) Math.toDegrees(radian);

      return pointAngle;
   }

   public static float calculateArea(float width, float height) {
      return width * height;
   }

   /*
	 * Returns the animation axis (horizontal, vertical or one of the
	 * diagonals) for travel from the start point to the end point.
	 */
   public static int directionOfTravel(PointF StartPoint, PointF endpoint) {
      int angle = GameObjectConstants.PLAYERANIMATION_RIGHT;

      // This uses the same bands as directionOfTravelforPlayer but has no guards. Identical points
      // give a NaN angle, which casts to 0 and so reports HORIZONTAL.
      double slope = (endpoint.y - StartPoint.y) / (endpoint.x - StartPoint.x);
      double radian = Math.atan(slope);
      int pointAngle = (int) Math.toDegrees(radian);
      pointAngle = Math.abs(pointAngle);
      if (pointAngle > 25 && pointAngle <= 65) {
         // Moves down-right or up-left map to one diagonal code, and down-left or up-right map to
         // the other.
         if ((endpoint.y >= StartPoint.y) && (endpoint.x >= StartPoint.x)) {
            angle = GameObjectConstants.ANIMATION_LEFTDIAGONAL;
         } else if ((endpoint.y <= StartPoint.y) && (endpoint.x <= StartPoint.x)) {
            angle = GameObjectConstants.ANIMATION_LEFTDIAGONAL;
         } else {
            angle = GameObjectConstants.ANIMATION_RIGHTDIAGONAL;
         }

      } else if (pointAngle > 65 && pointAngle <= 90) {
         angle = GameObjectConstants.ANIMATION_VERTICAL;
      } else {
         angle = GameObjectConstants.ANIMATION_HORIZONTAL;
      }

      return angle;
   }

   /*
    * Inverse slope (dx / dy) of the line through the two points.
    */
   public static float lineTangentSlope(PointF StartPoint, PointF endpoint) {
      // A zero y difference gives ±Infinity, or NaN if the points are identical.
      float slope = (endpoint.x - StartPoint.x) / (endpoint.y - StartPoint.y);
      return slope;
   }

   public static PointF pointBetween2Points(PointF a, PointF b) {
      PointF center = new PointF();
      center.x = (a.x + b.x) / 2;
      center.y = (a.y + b.y) / 2;
      return center;
   }

   public static boolean isYdistanceGreater(PointF a, PointF b) {
      boolean result;
      // Ties count as the Y distance being greater, so (3,3) returns true.
      if (Math.abs(a.y - b.y) >= Math.abs(a.x - b.x)) {
         result = true;
      } else
         result = false;
      return result;
   }

   /* Center of the circle through the three points, or null if they are collinear */
   public static PointF getCircleCenter(PointF a, PointF b, PointF c) {
      double ax = a.x, ay = a.y;
      double bx = b.x, by = b.y;
      double cx = c.x, cy = c.y;

      // This solves the two perpendicular-bisector equations, with G equal to twice the cross
      // product of AB and BC. For (0,0), (2,0), (0,2) the values are A=2, B=0, C=0, D=2, E=4, F=4
      // and G=8, which gives the center (1, 1).
      double A = bx - ax;
      double B = by - ay;
      double C = cx - ax;
      double D = cy - ay;
      double E = (ax + bx) * A + (ay + by) * B;
      double F = (ax + cx) * C + (ay + cy) * D;
      double G = 2 * ((cy - by) * A - (cx - bx) * B);
      // Collinear points make G zero, and no single circle passes through them.
      if (G == 0) {
         return null;
      }
      double cX = (D * E - B * F) / G;
      double cY = (A * F - C * E) / G;
      return new PointF((float) cX, (float) cY);
   }

   /* Midpoint circle algorithm; collects the points of all eight octants */
   public static ArrayList<PointF> rasterCircle(int x0, int y0, int radius) {
      // This is the integer midpoint algorithm. Each loop pass adds the current point mirrored
      // into eight octants, so the list grows by eight per step and repeats points where offsets
      // coincide. A radius of zero or less skips the loop and returns an empty list. Radius 1 runs
      // once and yields eight entries, each of the four axis neighbours twice.
      int f = 1 - radius;
      int ddF_x = 1;
      int ddF_y = -2 * radius;
      int x = 0;
      int y = radius;

      ArrayList<PointF> lociiofCircle = new ArrayList<PointF>();
      lociiofCircle.clear();
      while (x < y) {
         // Once the error term f is non-negative, the midpoint lies outside the circle, so y steps
         // inward before x advances.
         if (f >= 0) {
            y--;
            ddF_y += 2;
            f += ddF_y;
         }
         x++;
         ddF_x += 2;
         f += ddF_x;
         lociiofCircle.add(new PointF(x0 + x, y0 + y));
         lociiofCircle.add(new PointF(x0 - x, y0 + y));
         lociiofCircle.add(new PointF(x0 + x, y0 - y));
         lociiofCircle.add(new PointF(x0 - x, y0 - y));
         lociiofCircle.add(new PointF(x0 + y, y0 + x));
         lociiofCircle.add(new PointF(x0 - y, y0 + x));
         lociiofCircle.add(new PointF(x0 + y, y0 - x));
         lociiofCircle.add(new PointF(x0 - y, y0 - x));
      }

      return lociiofCircle;
   }
}
