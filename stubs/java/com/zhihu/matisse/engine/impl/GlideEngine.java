// Stand-in for Matisse (com.zhihu.matisse): the picker's image loader. The stand-in hands picking to
// the system picker, which draws its own thumbnails, so there is nothing to load.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
