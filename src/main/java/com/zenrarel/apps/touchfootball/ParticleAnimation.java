/*
 * Builds one fixed open path when constructed, from (100, 100) through the corners of a square of
 * side size at the origin, and draws that same path with the caller's paint on each draw call.
 */
package com.zenrarel.apps.touchfootball;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class ParticleAnimation {

    Path particle;
    int size = 50;

    public ParticleAnimation() {
        particle = pathForParalleloGram();
    }

    private Path pathForParalleloGram() {
        Path path = new Path();
        path.moveTo(100, 100);
        path.lineTo(0, 0);
        path.lineTo(0,size);
        path.lineTo(size, size);
        path.lineTo(size, 0);
        return path;
    }

    void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(particle, paint);
    }
}
