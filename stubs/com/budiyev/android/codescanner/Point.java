// Stand-in for the code scanner library's Point (com.budiyev.android.codescanner, not served).
package com.budiyev.android.codescanner;

public final class Point {
    private final int x;
    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
