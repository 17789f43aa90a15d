/*
 * Integer codes in three groups: the bitmap anchors used by GameObject.checkdrawMode, the eight
 * player facings returned by GamePhysics.directionOfTravelforPlayer, and the four movement axes
 * returned by GamePhysics.directionOfTravel. The groups reuse the values 1 and up, so a code has
 * meaning only within its own group.
 */
package com.zenrarel.apps.touchfootball;

public class GameObjectConstants {

   public static final int CENTER = 1;

   public static final int LEFTTOP = 2;

   public static final int RIGHTTOP = 3;

   public static final int LEFTBOTTOM = 4;

   public static final int RIGHTBOTTOM = 5;

   public static final int CENTERBOTTOM = 6;

   // Player Animation
   public static final int PLAYERANIMATION_TOP = 1;

   public static final int PLAYERANIMATION_TOPRIGHT = 2;

   public static final int PLAYERANIMATION_RIGHT = 3;

   public static final int PLAYERANIMATION_BOTTOMRIGHT = 4;

   public static final int PLAYERANIMATION_BOTTOM = 5;

   public static final int PLAYERANIMATION_BOTTOMLEFT = 6;

   public static final int PLAYERANIMATION_LEFT = 7;

   public static final int PLAYERANIMATION_TOPLEFT = 8;

   /**
    * The axis codes overlap the facing codes, for example 3 here and PLAYERANIMATION_RIGHT, so
    * they must not be compared across groups.
    */
   public static final int ANIMATION_HORIZONTAL = 1;

   public static final int ANIMATION_VERTICAL = 2;

   public static final int ANIMATION_LEFTDIAGONAL = 3;

   public static final int ANIMATION_RIGHTDIAGONAL = 4;
}
