/*
 * Lets an ObjectAnimator drive a CircularProgressDrawable's base angle: get boxes getBaseAngle,
 * and set unboxes the value into setBaseAngle, which triggers a redraw.
 */
package com.tencent.qqlivebroadcast.view.circelProgressButton;

import android.util.Property;

class AngleProperty extends Property<CircularProgressDrawable, Float> {
    final CircularProgressDrawable drawable;

    AngleProperty(CircularProgressDrawable circularProgressDrawable, Class cls, String name) {
        super(cls, name);
        this.drawable = circularProgressDrawable;
    }

    @Override
    public Float get(CircularProgressDrawable object) {
        return Float.valueOf(object.getBaseAngle());
    }

    @Override
    public void set(CircularProgressDrawable object, Float value) {
        // A null value would throw NullPointerException on unboxing.
        object.setBaseAngle(value.floatValue());
    }
}
