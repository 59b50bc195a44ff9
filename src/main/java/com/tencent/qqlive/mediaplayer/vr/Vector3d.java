/*
 * A mutable three-component double vector whose operations change the receiver in place without
 * allocating.
 */
package com.tencent.qqlive.mediaplayer.vr;

class Vector3d {
    public double x;
    public double y;
    public double z;

    public Vector3d() {
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void reset() {
        x = 0;
        y = 0;
        z = 0;
    }

    public void copy(Vector3d src) {
        this.x = src.x;
        this.y = src.y;
        this.z = src.z;
    }

    public void scale(double scale) {
        x *= scale;
        y *= scale;
        z *= scale;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * Both inputs are read before writing, so output may be the same object as lhs or rhs.
     */
    public static void subtract(Vector3d lhs, Vector3d rhs, Vector3d output) {
        output.set(lhs.x - rhs.x, lhs.y - rhs.y, lhs.z - rhs.z);
    }

    @Override
    public String toString() {
        // Every component is shown with an explicit sign and six decimals; for example, 1.5 prints
        // as +1.500000.
        return String.format("(%+05f, %+05f, %+05f)", this.x, this.y, this.z);
    }
}
