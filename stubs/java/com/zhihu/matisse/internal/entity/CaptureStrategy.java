// Stand-in for Matisse (com.zhihu.matisse): where camera shots would be stored. The stand-in has no
// camera, so the values are only kept.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
