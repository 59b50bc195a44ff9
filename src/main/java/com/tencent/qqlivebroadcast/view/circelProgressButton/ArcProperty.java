/*
 * Lets an ObjectAnimator drive a CircularProgressDrawable's sweep angle: get boxes getSweepAngle,
 * and set unboxes the value into setSweepAngle, which also redraws.
 */
package com.tencent.qqlivebroadcast.view.circelProgressButton;

import android.util.Property;

class ArcProperty extends Property<CircularProgressDrawable, Float> {
    final CircularProgressDrawable drawable;

    ArcProperty(CircularProgressDrawable circularProgressDrawable, Class cls, String name) {
        super(cls, name);
        this.drawable = circularProgressDrawable;
    }

    @Override
    public Float get(CircularProgressDrawable object) {
        return Float.valueOf(object.getSweepAngle());
    }

    @Override
    public void set(CircularProgressDrawable object, Float value) {
        // Unboxing a null value here would throw NullPointerException.
        object.setSweepAngle(value.floatValue());
    }
}
