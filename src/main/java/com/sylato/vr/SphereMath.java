/*
 * Provides a float 3D vector type and static helpers that add, scale and cross vectors. Each
 * helper returns a new Point3F and leaves its inputs unchanged.
 */
package com.sylato.vr;

public class SphereMath {
    public static class Point3F
    {
        public float x=0.0f;
        public float y=0.0f;
        public float z=0.0f;

        public Point3F()
        {
            this.x = 0.0f;
            this.y = 0.0f;
            this.z = 0.0f;
        }

        public Point3F(float x,float y,float z)
        {
            this.x = x;
            this.y = y;
            this.z = z;

        }

        /**
         * A zero-length vector divides zero by zero here and yields NaN components.
         */
        public Point3F normalize()
        {
            float l = (float) Math.sqrt(this.x*this.x + this.y*this.y + this.z*this.z);
            return new Point3F(this.x / l, this.y / l, this.z / l);
        }
    }

    public static  Point3F add(Point3F a , Point3F b){
        Point3F point3F = new Point3F();
        point3F.x = a.x + b.x;
        point3F.y = a.y + b.y;
        point3F.z = a.z + b.z;
        return point3F;
    }

    /**
     * Right-handed cross product; for example, cross((1,0,0), (0,1,0)) gives (0,0,1).
     */
    public static Point3F cross(Point3F a,Point3F b){
        Point3F point3F = new Point3F();
        point3F.x = (a.y * b.z - b.y * a.z);
        point3F.y = (b.x * a.z - b.z * a.x);
        point3F.z = (a.x * b.y - b.x * a.y);
        return point3F;
    }


    public static Point3F mul(Point3F a, float b){
        Point3F point3F = new Point3F();
        point3F.x = a.x * b ;
        point3F.y = a.y * b ;
        point3F.z = a.z * b ;
        return point3F;
    }
}
