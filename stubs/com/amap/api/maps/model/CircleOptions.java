// Stand-in for the AMap map SDK (com.amap.api.maps.model): how a circle looks (centre, radius in metres, colours).
package com.amap.api.maps.model;

public final class CircleOptions {

    private LatLng center;
    private double radius;
    private int fillColor = 0xFF000000;
    private int strokeColor = 0xFF000000;
    private float strokeWidth = 10f;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double metres) {
        radius = metres;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
