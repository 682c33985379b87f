/*
 * A single value object whose image is set once in the constructor and only read afterwards.
 */
package com.torvetec.cmptlib.bean;

/**
 * <p>图片实体</p>
 * image 为图片的本地路径或网址
 */
public class CmptLibImgBean {

    private Object image;

    public CmptLibImgBean(Object image) {
        this.image = image;
    }

    public Object getImage() {
        return image;
    }
}
