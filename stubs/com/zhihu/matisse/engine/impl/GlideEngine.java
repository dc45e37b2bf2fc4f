// Stand-in for the Matisse gallery picker library: its Glide thumbnail loader, which the system's picker does not need.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
